package com.kaopiz.kprogresshud;

public final class R {
    public static final class color {
        public static final int kprogresshud_default_color=0x7f040049;
        public static final int kprogresshud_grey_color=0x7f04004a;
    }

    public static final class drawable {
        public static final int kprogresshud_spinner=0x7f0600af;
    }

    public static final class id {
        public static final int background=0x7f070043;
        public static final int container=0x7f070074;
        public static final int details_label=0x7f07008e;
        public static final int label=0x7f0700d3;
    }

    public static final class layout {
        public static final int kprogresshud_hud=0x7f09004d;
    }
}
