package app.threeds.challenge;

public class RetrieverFailureListener implements c.d.a.b.p.g_2 {

    public final CodeEntryFragment fragment;

    public RetrieverFailureListener(CodeEntryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void d(Exception e) {
        CodeEntryFragment.getLog(fragment).error("Failed to start retriever", e);
    }
}
