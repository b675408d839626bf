/*
 * Maps each array resource name to its ID, with type byte 0x0b, for array lookups through
 * Resources; the ten indices 0x0000 to 0x0009 are listed by name, not in index order.
 */
package com.dortato.main;

public final class R$array {
    public static final int call_info_array=0x7f0b0003;
    public static final int create_array=0x7f0b0007;
    public static final int edu_info_array=0x7f0b0002;
    public static final int invite_array=0x7f0b0008;
    public static final int job_info_array=0x7f0b0001;
    public static final int more_setting_array=0x7f0b0006;
    public static final int other_project=0x7f0b0000;
    public static final int program_array=0x7f0b0004;
    public static final int program_nodata=0x7f0b0005;
    public static final int user_setting=0x7f0b0009;
}
