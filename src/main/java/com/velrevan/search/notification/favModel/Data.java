package com.velrevan.search.notification.favModel;

/**
 * Record mixing public and private fields; the private ones have no accessors here, so within this
 * class only toString reads them.
 */
public class Data
{
    private String blockforvirtual;

    private String sub_type_flag;

    public String full_address;

    private String extended_card;

    public Vertical_data[] vertical_data;

    public String companyname;

    private String website_type_flag;

    private String pincode;

    public String docid;

    private String business_flag;

    /**
     * Nested Rate object, null until assigned, which toString then prints as null.
     */
    private Rate rate;

    public String area;

    private String type_flag;

    public String data_city;

    private String data_src;

    public String mobile;

    public String landline;

    public String iscab;

    /**
     * The only int field here, so an unset value reads as 0 rather than null.
     */
    public int isbookmovie;

    public String vnumber;

    @Override
    public String toString()
    {
        // Prints fields through data_src only; mobile, landline, iscab, isbookmovie and vnumber
        // are not printed, and vertical_data appears as an array reference.
        return "ClassPojo [blockforvirtual = "+blockforvirtual+", sub_type_flag = "+sub_type_flag+", full_address = "+full_address+", extended_card = "+extended_card+", vertical_data = "+vertical_data+", companyname = "+companyname+", website_type_flag = "+website_type_flag+", pincode = "+pincode+", docid = "+docid+", business_flag = "+business_flag+", rate = "+rate+", area = "+area+", type_flag = "+type_flag+", data_city = "+data_city+", data_src = "+data_src+"]";
    }
}
