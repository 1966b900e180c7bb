package app.clock.core.common.manager;

import app.storage.kv.store.KvStore;

public final class AgreementStore {
    public static final AgreementStore INSTANCE = new AgreementStore();

    public static boolean isAgreementAccepted() {
        // Defaults to false, so a store with no saved value reads as not accepted.
        return KvStore.getStore("app_config").getBoolean("agreement_status", false);
    }

    public static void setAgreementAccepted(boolean accepted) {
        KvStore.getStore("app_config").putBoolean("agreement_status", accepted);
    }
}
