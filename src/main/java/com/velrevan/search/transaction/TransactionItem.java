package com.velrevan.search.transaction;

/**
 * One vertical under a transaction-history group: its name, transaction count, version tag and
 * the web page that lists its transactions.
 */
public class TransactionItem {
    private String name;
    private String count;
    private String version;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
