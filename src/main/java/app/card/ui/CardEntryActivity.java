package app.card.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import app.NonceResult;
import app.card.listener.CardFormPresenter;
import app.card.listener.CardStateListener;
import app.di.BuyerVerificationApi;
import app.di.StateStore;
import app.googlepay.CardEntryComponent;
import app.googlepay.CardEntryComponentFactory;
import app.googlepay.CardResultParcelable;
import app.res.R;
import kotlin.Unit;

/**
 * The card entry screen, which a host starts for a result: the buyer types a card and submits it for
 * a card nonce. RESULT_OK carries the nonce and the card, a CardResultParcelable under RESULT. An
 * error is shown to the buyer, who may mend the card and submit again, or go back (RESULT_CANCELED).
 */
public final class CardEntryActivity extends Activity {
    public static final String RESULT = "CARD_RESULT";
    private StateStore stateStore;
    private CardFormPresenter presenter;
    private CardStateListener stateListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.card_entry);
        CardEntryComponent component = CardEntryComponentFactory.INSTANCE.buildComponent();
        BuyerVerificationApi cardNonceApi = component.getBuyerVerificationApi();
        stateStore = component.getStateStore();
        CardInputView form = findViewById(R.id.card_form);
        TextView error = findViewById(R.id.card_error);
        presenter = new CardFormPresenter(form);
        stateListener = new CardStateListener(form);
        stateStore.addListener(presenter);
        stateStore.addListener(stateListener);
        form.setStateChangedCallback(state -> {
            stateStore.updateState(state);
            return Unit.INSTANCE;
        });
        form.setOnSubmitFunction(() -> {
            form.setSubmitEnabled(false);
            cardNonceApi.createNonce(form, result -> {
                if (result instanceof NonceResult.Success) {
                    setResult(RESULT_OK, new Intent().putExtra(RESULT, new CardResultParcelable((NonceResult.Success) result)));
                    finish();
                } else {
                    error.setText(((NonceResult.Error) result).getDisplayMessage());
                    form.setSubmitEnabled(stateStore.getState().getSubmitEnabled());
                }
            });
            return Unit.INSTANCE;
        });
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        stateListener.clearListener();
        stateStore.clearListeners();
        super.onDestroy();
    }
}
