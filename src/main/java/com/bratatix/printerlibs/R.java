package com.bratatix.printerlibs;

public final class R {
    private R() {

    }

    public static final class string {

        public static final int app_name = 2131886212;
        public static final int jna_library_appname = 2131887379;

        private string() { }
    }
}
