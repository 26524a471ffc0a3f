package ru.ok.tracer.lite.crash.report;

public final class R {
    private R() {//empty
    }

    public static final class raw {
        public static final int rootca_ssl_rsa2022 = 2131886089;

        private raw() {//empty
        }
    }
}
