/*
 * Contract for a card entry view. It exposes the typed number, postal code, CVV, month, year and
 * the view's padding. It also accepts the submit action, a state-change callback, the card state,
 * submit enablement and visibility.
 */
package app.di;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public interface CardEntryView {
  String getCardNumber();

  String getPostal();

  String getCvv();

  int getMonth();

  int getYear();

  int getViewPaddingLeft();

  int getViewPaddingRight();

  int getViewPaddingTop();

  int getViewPaddingBottom();

  void setSubmitEnabled(boolean submitEnabled);

  void setOnSubmitFunction(Function0<Unit> onSubmitFunction);

  void setStateChangedCallback(Function1<? super CardFormState, Unit> stateChangedCallback);

  void setCardState(CardFormState cardState);

  void setVisibility(boolean visibility);
}
