/*
 * Holds the IDs of boolean resources, type byte 0x05, with entries 0x00 to 0x0e. Each field is the
 * ID, not the flag: Resources.getBoolean(id) returns the actual value, which can differ between
 * resource configurations.
 */
package com.velrevan.search;

public final class R$bool {
    public static final int abc_action_bar_embed_tabs = 0x7f050000;
    public static final int abc_config_actionMenuItemAllCaps = 0x7f050001;
    public static final int defaultAudioCues = 0x7f050002;
    public static final int defaultAutoStart = 0x7f050003;
    public static final int defaultAutoStopAfterPause = 0x7f050004;
    public static final int defaultHelpText = 0x7f050005;
    public static final int defaultImeAudioCues = 0x7f050006;
    public static final int defaultReturnErrors = 0x7f050007;
    public static final int defaultRewrite = 0x7f050008;
    public static final int enableautoplay = 0x7f050009;
    /**
     * Testing the field itself, for example by comparing it with zero, always yields true because
     * every ID here is nonzero, so read the flag through getBoolean.
     */
    public static final int godel_debuggable = 0x7f05000a;
    public static final int mtrl_btn_textappearance_all_caps = 0x7f05000b;
    public static final int use_local_assets = 0x7f05000c;
    public static final int use_rc = 0x7f05000d;
    public static final int use_rc_version = 0x7f05000e;

    private R$bool() {
    }
}
