/*
 * Builds the card form's behaviour on top of the inflated layout: each field gets an optional
 * scrubber and then a watcher that rebuilds the form state, and focus moves trigger the same
 * rebuild one frame later. update reads all four fields, derives the brand from the digits, grades
 * each field into a FieldStatus, decides whether to auto-advance the focus, stores the result as
 * cardState and passes it to the state-changed callback. The other methods are the answers the
 * presenter and the state listener call back with. They change focus, brand assets, errors and the
 * submit button, and they read the latest cardState to decide which errors to clear.
 */
package app.card.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import app.card.format.CardBrandSwitchMap;
import app.card.format.CardNumberFormatter;
import app.card.format.EmptyTextWatcher;
import app.card.format.ExpiryDateValidator;
import app.card.format.ExpiryInputFormatter;
import app.card.format.FixedLengthValidator;
import app.card.format.InputScrubber;
import app.card.format.InputValidator;
import app.card.format.LengthRangeValidator;
import app.card.format.MaxLengthScrubber;
import app.card.format.PartialCardValidator;
import app.card.format.ScrubbingTextWatcher;
import app.di.CardEntryView;
import app.di.CardFormState;
import app.di.CardFormState.FieldStatus;
import app.di.CardFormState.StateField;
import app.di.CardUtils;
import app.di.NoOpAction;
import app.di.NoOpStateCallback;
import app.di.view.CardFormView;
import app.res.R;
import card.brand.CardBrand;
import java.util.Calendar;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The card form: card number, expiration, CVV and postal code, the brand's art and a submit button.
 * The number, expiration and CVV are scrubbed as they are typed; on each edit or focus move the
 * fields are validated into a CardFormState for the state-changed callback (the screen hands it to
 * StateStore), and the presenter and the state listener answer through the CardFormView and
 * CardUiListener methods.
 */
public final class CardInputView extends LinearLayout implements CardEntryView, CardFormView, CardUiListener {
    /**
     * The number formatter and the CVV scrubber take their brand only from setNewCardAssetsWith,
     * while the two validators below are re-branded on every update.
     */
    private final CardNumberFormatter numberFormatter = new CardNumberFormatter();
    private final MaxLengthScrubber cvvScrubber = new MaxLengthScrubber();
    private final PartialCardValidator numberValidator = new PartialCardValidator();
    private final FixedLengthValidator cvvValidator = new FixedLengthValidator();
    /**
     * The Calendar is taken once, when the view is constructed, and this validator keeps that
     * instance for the view's whole life.
     */
    private final InputValidator expirationValidator = new ExpiryDateValidator(Calendar.getInstance());
    private final InputValidator postalValidator = new LengthRangeValidator();
    private EditText cardNumber;
    private EditText expiration;
    private EditText cvv;
    private EditText postal;
    private ImageView brandArt;
    private Button submit;
    /**
     * The state last built by update or set by a listener; update compares against it to see
     * whether a field has just become valid, and to carry over field and hasAutoAdvanced.
     */
    private CardFormState cardState = new CardFormState();
    /**
     * Both callbacks start as no-ops, so a click or an edit made before the screen wires them does
     * nothing instead of failing.
     */
    private Function0<Unit> onSubmit = NoOpAction.INSTANCE;
    private Function1<? super CardFormState, Unit> stateChanged = NoOpStateCallback.INSTANCE;

    public CardInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Registration order matters: the scrubber's watcher is added before the update watcher,
        // so it is told of each change first.
        cardNumber = watch(R.id.card_number, numberFormatter, StateField.CARD_NUMBER);
        expiration = watch(R.id.card_expiration, new ExpiryInputFormatter(), StateField.EXPIRATION);
        cvv = watch(R.id.card_cvv, cvvScrubber, StateField.CVV);
        // The postal field has no scrubber, so only the update watcher is attached to it.
        postal = watch(R.id.card_postal, null, StateField.POSTAL);
        brandArt = findViewById(R.id.card_brand);
        submit = findViewById(R.id.card_submit);
        // onSubmit is read at click time, so a callback set later with setOnSubmitFunction still
        // takes effect.
        submit.setOnClickListener(view -> onSubmit.invoke());
    }

    private EditText watch(int id, InputScrubber scrubber, StateField field) {
        EditText text = findViewById(id);
        if (scrubber != null) {
            text.addTextChangedListener(new ScrubbingTextWatcher(scrubber, text));
        }
        text.addTextChangedListener(new EmptyTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                update(field);
            }
        });
        // Told after the change that moved the focus, which may be a state listener's own call.
        text.setOnFocusChangeListener((view, hasFocus) -> post(() -> update(null)));
        return text;
    }

    /** Validates the fields into the next state; a field typed valid passes the focus to the next one. */
    private void update(StateField edited) {
        // Only digits count for the brand and the number status; for example "4111 1111" becomes
        // "41111111".
        String number = CardUtils.stripNonDigits(cardNumber.getText().toString());
        CardBrand brand = CardBrand.of(number);
        numberValidator.setBrand(brand);
        cvvValidator.setBrand(brand);
        // The array follows StateField's ordinal order (card number 0, expiration 1, CVV 2, postal
        // 3), which the advance check and the constructor arguments below rely on.
        FieldStatus[] statuses = {status(numberValidator, cardNumber), status(expirationValidator, expiration),
                status(cvvValidator, cvv), status(postalValidator, postal)};
        // When no field of the form has the focus, the card number is taken as the focused field.
        StateField focus = expiration.hasFocus() ? StateField.EXPIRATION : cvv.hasFocus() ? StateField.CVV
                : postal.hasFocus() ? StateField.POSTAL : StateField.CARD_NUMBER;
        // Advance only when the edit was in the focused field, that field is not postal (nothing
        // follows it), and it turned VALID on this very edit. Example: typing the last expiration
        // digit moves from INCOMPLETE to VALID, so the focus becomes CVV (ordinal 1 + 1). A
        // focus-only update passes null, so it never advances.
        boolean advance = edited == focus && focus != StateField.POSTAL && statuses[focus.ordinal()] == FieldStatus.VALID
                && cardState.status(focus) != FieldStatus.VALID;
        // A focus-only update keeps the previous edited field, and hasAutoAdvanced stays true once
        // any advance has happened.
        setCardState(new CardFormState(brand, number, expiration.getText().toString(), cvv.length(),
                edited == null ? cardState.getField() : edited, advance ? StateField.values()[focus.ordinal() + 1] : focus,
                statuses[0], statuses[1], statuses[2], statuses[3], advance || cardState.getHasAutoAdvanced()));
        // cardState is stored before the callback runs, so anything the callback causes, such as
        // clearMendedErrors, already reads this new state.
        stateChanged.invoke(cardState);
    }

    private static FieldStatus status(InputValidator validator, TextView field) {
        String text = field.getText().toString();
        // Emptiness is checked first, so validators never see an empty string; text that passes
        // isValid but lacks the full length grades as INCOMPLETE.
        return text.isEmpty() ? FieldStatus.EMPTY : !validator.isValid(text) ? FieldStatus.ERROR
                : validator.hasValidLength(text) ? FieldStatus.VALID : FieldStatus.INCOMPLETE;
    }

    @Override
    public String getCardNumber() {
        return CardUtils.stripNonDigits(cardNumber.getText().toString());
    }

    @Override
    public String getPostal() {
        return postal.getText().toString();
    }

    @Override
    public String getCvv() {
        return cvv.getText().toString();
    }

    @Override
    public int getMonth() {
        // Takes the first two digits of the expiration, so "12/27" gives 12. It needs at least two
        // digits and throws on less, hence callers use it only on a complete form.
        return Integer.parseInt(CardUtils.stripNonDigits(expiration.getText().toString()).substring(0, 2));
    }

    /** The year of the two digits typed that is not yet past, as the expiration date validator takes it. */
    @Override
    public int getYear() {
        int now = Calendar.getInstance().get(Calendar.YEAR);
        // Adds the two typed digits to the start of the current century. If the current year ends
        // in 31 and 29 is typed, the sum lies below the current year, so the next line adds 100.
        int year = now - now % 100 + Integer.parseInt(CardUtils.stripNonDigits(expiration.getText().toString()).substring(2, 4));
        return year < now ? year + 100 : year;
    }

    @Override
    public int getViewPaddingLeft() {
        return getPaddingLeft();
    }

    @Override
    public int getViewPaddingRight() {
        return getPaddingRight();
    }

    @Override
    public int getViewPaddingTop() {
        return getPaddingTop();
    }

    @Override
    public int getViewPaddingBottom() {
        return getPaddingBottom();
    }

    @Override
    public void setSubmitEnabled(boolean submitEnabled) {
        submit.setEnabled(submitEnabled);
    }

    @Override
    public void setOnSubmitFunction(Function0<Unit> onSubmitFunction) {
        onSubmit = onSubmitFunction;
    }

    @Override
    public void setStateChangedCallback(Function1<? super CardFormState, Unit> stateChangedCallback) {
        stateChanged = stateChangedCallback;
    }

    @Override
    public void setCardState(CardFormState cardState) {
        this.cardState = cardState;
    }

    @Override
    public void setVisibility(boolean visibility) {
        // Calls View's int overload, not this boolean one; GONE also frees the form's layout
        // space, unlike INVISIBLE.
        setVisibility(visibility ? VISIBLE : GONE);
    }

    @Override
    public void setCardNumberMaxLength(int length) {
        keepCursorAtEnd(cardNumber, length);
    }

    @Override
    public void setCvvMaxLength(int length) {
        keepCursorAtEnd(cvv, length);
    }

    @Override
    public void setExpirationMaxLength(int length) {
        keepCursorAtEnd(expiration, length);
    }

    /** A field with the focus keeps its cursor after what is typed, wherever reformatting left it. */
    private static void keepCursorAtEnd(EditText field, int length) {
        // The length only gates the move: a negative length leaves the selection where it is.
        if (length >= 0) {
            field.setSelection(field.length());
        }
    }

    @Override
    public void advanceFromCardNumber() {
        // The focus moves only if the card number still holds it, so a field the buyer tapped
        // meanwhile keeps its focus.
        if (cardNumber.hasFocus()) {
            expiration.requestFocus();
        }
    }

    @Override
    public void focusCvv() {
        cvv.requestFocus();
    }

    @Override
    public void clearCvvFocus() {
        // Focus leaves the CVV by going to the postal field, the next one in order.
        if (cvv.hasFocus()) {
            postal.requestFocus();
        }
    }

    @Override
    public void focusCvvAfterAmex() {
        focusCvv();
    }

    @Override
    public void moveFocusFromCvv() {
        clearCvvFocus();
    }

    /** The CVV field takes an American Express card's four digits. */
    @Override
    public boolean isExtendedCvvShown() {
        // Reads the brand last handed to setNewCardAssetsWith, not the one update derived from the
        // current digits.
        return CardUtils.maxLength(cvvScrubber.brand) > 3;
    }

    /** The brand's grouping of the number and length of the CVV. */
    @Override
    public void setNewCardAssetsWith(CardBrand brand) {
        numberFormatter.setBrand(brand);
        cvvScrubber.setBrand(brand);
    }

    @Override
    public void updateCardIcon(CardBrand brand) {
        TypedArray art = getResources().obtainTypedArray(R.array.card_brand_art);
        // The TypedArray is recycled right after the drawable is read and must not be used after
        // that.
        brandArt.setImageDrawable(art.getDrawable(brandIndex(brand)));
        art.recycle();
    }

    @Override
    public void updateCardBrandText(CardBrand brand) {
        brandArt.setContentDescription(getResources().getStringArray(R.array.card_brand_names)[brandIndex(brand)]);
    }

    /** The brand's place in the brand arrays, which follow CardBrandSwitchMap's case numbers. */
    private static int brandIndex(CardBrand brand) {
        // Switch map cases are numbered from 1, so 1 is subtracted to get a zero-based array
        // index.
        return CardBrandSwitchMap.$SwitchMap$card$brand$CardBrand[brand.ordinal()] - 1;
    }

    /** Formats the fields again, after the brand changed under them. */
    @Override
    public void refreshCardInputs() {
        for (EditText field : new EditText[] {cardNumber, expiration, cvv, postal}) {
            // Setting the same text fires the watchers again, so each scrubber reformats with the
            // new brand and update runs once per field, in this order.
            field.setText(field.getText().toString());
        }
    }

    @Override
    public void onCardNumberError() {
        cardNumber.setError(getResources().getString(R.string.card_number_error));
        // Submit goes off together with the error, so a card shown as wrong cannot be sent.
        setSubmitEnabled(false);
    }

    @Override
    public void onExpirationError() {
        expiration.setError(getResources().getString(R.string.card_expiration_error));
        setSubmitEnabled(false);
    }

    @Override
    public void onComplete() {
        // Errors are cleared before submit is enabled, so a complete form shows none left over
        // from earlier states.
        clearMendedErrors();
        setSubmitEnabled(true);
    }

    @Override
    public void onPostalComplete() {
        onFieldChanged();
    }

    @Override
    public void onCardNumberComplete() {
        onFieldChanged();
    }

    @Override
    public void onCardNumberChanged() {
        onFieldChanged();
    }

    @Override
    public void onExpirationChanged() {
        onFieldChanged();
    }

    @Override
    public void onCvvAmexChanged() {
        onFieldChanged();
    }

    @Override
    public void onCvvChanged() {
        onFieldChanged();
    }

    @Override
    public void onPostalChanged() {
        onFieldChanged();
    }

    /** The form is not complete: submit is off, and a field mended since its error shows it no more. */
    private void onFieldChanged() {
        clearMendedErrors();
        setSubmitEnabled(false);
    }

    private void clearMendedErrors() {
        // An error is cleared only when the latest cardState no longer grades that field as ERROR,
        // so a field that is still wrong keeps its message.
        if (cardState.getCardNumberStatus() != FieldStatus.ERROR) {
            cardNumber.setError(null);
        }
        if (cardState.getExpirationStatus() != FieldStatus.ERROR) {
            expiration.setError(null);
        }
    }
}
