package androidx.lifecycle.viewmodel.savedstate;

public final class R {
    private R() { /* Prevent instantiation */ }

    public static final class id {

        private id() { /* Prevent instantiation */ }

        public static final int view_tree_view_model_store_owner = 2131296856;
    }
}
