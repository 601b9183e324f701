package ua.com.wl.dlp;

public final class R {
    public static final class anim {}

    public static final class animator {}

    public static final class attr {}

    public static final class color {}

    public static final class dimen {}

    public static final class drawable {}

    public static final class font {}

    public static final class id {}

    public static final class layout {}

    public static final class menu {}

    public static final class mipmap {}

    public static final class navigation {}

    public static final class raw {}

    public static final class string {}

    public static final class style {}

    public static final class styleable {
        public static final int[] twelveAttrIds = {
            2130903470,
            2130903572,
            2130903573,
            2130903646,
            2130903647,
            2130903648,
            2130903649,
            2130903689,
            2130903690,
            2130903821,
            2130904005,
            2130904174
        };
        public static final int[] fiveAttrIds = {
            2130903423,
            2130903424,
            2130903425,
            2130903431,
            2130903565
        };
        public static final int[] singleAttrIds = {2130903411};
        public static final int[] fifteenAttrIds = {
            2130904120,
            2130904121,
            2130904122,
            2130904123,
            2130904124,
            2130904125,
            2130904126,
            2130904127,
            2130904128,
            2130904129,
            2130904130,
            2130904131,
            2130904132,
            2130904133,
            2130904134
        };
    }

    public static final class xml {}
}
