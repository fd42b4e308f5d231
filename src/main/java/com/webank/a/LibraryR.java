package com.webank.a;

/**
 * The resources com.tencent.livecheck.R forwards to: the app's R, which holds appcompat's resources (and, from
 * res/values/wb_livecheck.xml, the names of an older appcompat). Each field only names a class of the app R, so
 * LibraryR.anim.abc_fade_in reads com.braberia.inletsys.R.anim.abc_fade_in.
 */
@SuppressWarnings("static-access")
public final class LibraryR {
    public static final com.braberia.inletsys.R.anim anim = null;
    public static final com.braberia.inletsys.R.attr attr = null;
    public static final com.braberia.inletsys.R.bool bool = null;
    public static final com.braberia.inletsys.R.color color = null;
    public static final com.braberia.inletsys.R.dimen dimen = null;
    public static final com.braberia.inletsys.R.drawable drawable = null;
    public static final com.braberia.inletsys.R.id id = null;
    public static final com.braberia.inletsys.R.integer integer = null;
    public static final com.braberia.inletsys.R.layout layout = null;
    public static final com.braberia.inletsys.R.string string = null;
    public static final com.braberia.inletsys.R.style style = null;
    public static final com.braberia.inletsys.R.styleable styleable = null;
}
