package com.selvimex.core.android.deeplink;

/**
 * This class can create a {@link DeepLinkHandler} based on the app code. If no handler exists for the app code,
 * it will return null. It is up to the caller to handle this case.
 */
public class AppCodeRouter {
    /**
     * Each app code maps to a short string that fromCode accepts and toString returns.
     */
    public enum AppCode {
        SELVIMEX("se"), DGS("dgs"), GULE_SIDER("no"), KRAK("krak"), PF("pl"), UAE("uae"), UAR("uar");

        private String code;

        AppCode(String code) {
            this.code = code;
        }

        /**
         * Only the exact lowercase codes match; any other string throws, and a null code throws
         * NullPointerException from the switch.
         */
        public static AppCode fromCode(String code) {
            switch (code) {
                case "se":
                    return SELVIMEX;
                case "dgs":
                    return DGS;
                case "no":
                    return GULE_SIDER;
                case "krak":
                    return KRAK;
                case "pl":
                    return PF;
                case "uae":
                    return UAE;
                case "uar":
                    return UAR;
                default:
                    throw new IllegalArgumentException("Illegal appcode string");
            }
        }

        @Override
        public String toString() {
            return code;
        }

    }

    private AppCode appCode;

    public AppCodeRouter(String appCode) {
        // Throws on an unknown code, so a router can never exist for an unsupported app.
        this.appCode = AppCode.fromCode(appCode);
    }

    /**
     * Creates a {@link DeepLinkHandler} for the app code, if one exists.
     *
     * @return A {@link DeepLinkHandler} for this app code, or null.
     */
    public DeepLinkHandler createHandler() {
        // Only DGS has a deep link handler; every other code gives null.
        switch (appCode) {
            case DGS:
                return new DgsUriHandler();
            default:
                // No handler for this app code.
                return null;
        }
    }

}
