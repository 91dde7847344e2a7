package com.velrevan.search.b2b;

/**
 * The product pages' home configuration that VectorApp saves under "producthomeconfig", as the
 * flight search form reads it (Gson): the default travel date, given as a date or as days from
 * today, each with its own switch ("1" on).
 */
public class ProductHomeConfig {

    private Config config;

    public Config getConfig() {
        return config;
    }

    public static class Config {
        private String checkInDate;
        private String checkInEnabled;
        private String daysOffset;
        private String daysEnabled;

        public String getCheckInDate() {
            return checkInDate;
        }

        public String getCheckInEnabled() {
            return checkInEnabled;
        }

        public String getDaysOffset() {
            return daysOffset;
        }

        public String getDaysEnabled() {
            return daysEnabled;
        }
    }
}
