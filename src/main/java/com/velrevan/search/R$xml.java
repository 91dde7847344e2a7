/*
 * Holds the IDs of XML resources, type byte 0x15, with entries 0x00 to 0x14 for 21 files. Each ID
 * is a key to a compiled XML file. Resources.getXml(id) returns an XmlResourceParser over that
 * file, and a preference screen can be built from an ID such as preferences with
 * addPreferencesFromResource.
 */
package com.velrevan.search;

public final class R$xml {
    public static final int authenticator = 0x7f150000;
    public static final int blank_rating_animation = 0x7f150001;
    public static final int contacts = 0x7f150002;
    public static final int debug_preferences = 0x7f150003;
    public static final int justdial_appwidget = 0x7f150004;
    public static final int my_backup_rules = 0x7f150005;
    public static final int network_security_config = 0x7f150006;
    public static final int preferences = 0x7f150007;
    public static final int provider_paths = 0x7f150008;
    public static final int recognition_service_http = 0x7f150009;
    public static final int recognition_service_ws = 0x7f15000a;
    public static final int remote_config_default = 0x7f15000b;
    public static final int shortcuts = 0x7f15000c;
    public static final int standalone_badge = 0x7f15000d;
    /**
     * The four entries from 0x0e to 0x11, the three gravity variants and the offset one, are IDs
     * distinct from standalone_badge at 0x0d, and each names its own file.
     */
    public static final int standalone_badge_gravity_bottom_end = 0x7f15000e;
    public static final int standalone_badge_gravity_bottom_start = 0x7f15000f;
    public static final int standalone_badge_gravity_top_start = 0x7f150010;
    public static final int standalone_badge_offset = 0x7f150011;
    public static final int syncadapter = 0x7f150012;
    public static final int vector_room_settings_preferences = 0x7f150013;
    public static final int vector_settings_preferences = 0x7f150014;

    private R$xml() {
    }
}
