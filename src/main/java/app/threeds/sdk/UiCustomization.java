/*
 * Keeps one spec UiCustomization, which ThreeDsSdk hands to the core service when
 * ThreeDsController adds this wrapper to the SDK builder. setThemeResId writes through to it at
 * once. The label, text box and toolbar sections are reached through lazy wrappers. Each wrapper
 * is built on first access around the section already present, or around a new section stored into
 * the spec object. Both toolbar getters return the same lazily built ToolbarCustomization, so
 * edits through either reach the same spec section.
 */
package app.threeds.sdk;

import java.util.LinkedHashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;


/**
 * Wraps one spec UiCustomization and hands out label, text box and toolbar wrappers that write into
 * it.
 */
public final class UiCustomization {
   public static final KProperty[] $$delegatedProperties;
   /**
    * Final and created with the object, so every wrapper and setThemeResId edit the one instance
    * that ThreeDsSdk later reads through getUiCustomization.
    */
   public final threeds.sdk.spec.api.customization.UiCustomization uiCustomization = new threeds.sdk.spec.api.customization.UiCustomization();
   /**
    * LazyKt.lazy without a mode argument is synchronized, so concurrent first accesses still build
    * only one wrapper.
    */
   public final Lazy labelLazy;
   public final Lazy textboxLazy;
   public final Lazy toolbarLazy;

   public UiCustomization() {
      new LinkedHashMap<>();
      // Each wrapper is created on first access. The missing core section is created and stored
      // first, so that later edits reach the shared spec UiCustomization.
      this.labelLazy = LazyKt.lazy(new Function0<LabelCustomization>() {
         @Override
         public LabelCustomization invoke() {
            threeds.sdk.spec.api.customization.LabelCustomization label = UiCustomization.this.getUiCustomization().getLabelCustomization();
            if (label == null) {
               UiCustomization.this.getUiCustomization().setLabelCustomization(new threeds.sdk.spec.api.customization.LabelCustomization());
               label = UiCustomization.this.getUiCustomization().getLabelCustomization();
            }

            return new LabelCustomization(label);
         }
      });
      this.textboxLazy = LazyKt.lazy(new Function0<TextBoxCustomization>() {
         @Override
         public TextBoxCustomization invoke() {
            threeds.sdk.spec.api.customization.TextBoxCustomization textbox = UiCustomization.this.getUiCustomization().getTextBoxCustomization();
            if (textbox == null) {
               UiCustomization.this.getUiCustomization().setTextBoxCustomization(new threeds.sdk.spec.api.customization.TextBoxCustomization());
               textbox = UiCustomization.this.getUiCustomization().getTextBoxCustomization();
            }

            return new TextBoxCustomization(textbox);
         }
      });
      this.toolbarLazy = LazyKt.lazy(new Function0<ToolbarCustomization>() {
         @Override
         public ToolbarCustomization invoke() {
            threeds.sdk.spec.api.customization.ToolbarCustomization toolbar = UiCustomization.this.getUiCustomization().getToolbarCustomization();
            if (toolbar == null) {
               UiCustomization.this.getUiCustomization().setToolbarCustomization(new threeds.sdk.spec.api.customization.ToolbarCustomization());
               toolbar = UiCustomization.this.getUiCustomization().getToolbarCustomization();
            }

            return new ToolbarCustomization(toolbar);
         }
      });
   }

   public final threeds.sdk.spec.api.customization.UiCustomization getUiCustomization() {
      return this.uiCustomization;
   }

   public final void setThemeResId(int themeResId) {
      this.uiCustomization.setThemeResId(themeResId);
   }

   /**
    * Delegates to getToolbar, so repeated calls return the same wrapper instance.
    */
   public final ToolbarCustomization getToolbarCustomization() {
      return this.getToolbar();
   }

   public final ToolbarCustomization getToolbar() {
      Lazy toolbar = this.toolbarLazy;
      KProperty property = $$delegatedProperties[2];
      return (ToolbarCustomization) toolbar.getValue();
   }

   // Metadata of the lazily created customization properties
   static {
      // Index order is 0 label, 1 text box, 2 toolbar, and getToolbar reads index 2, so the slots
      // must stay in this order.
      KProperty[] properties = new KProperty[3];
      PropertyReference1Impl label = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(UiCustomization.class), "mLabelCustomization", "getMLabelCustomization()Lcom/nds/threeds/core/EMVLabelCustomization;");
      Reflection.property1(label);
      properties[0] = label;
      PropertyReference1Impl textbox = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(UiCustomization.class), "mTextboxCustomization", "getMTextboxCustomization()Lcom/nds/threeds/core/EMVTextBoxCustomization;");
      Reflection.property1(textbox);
      properties[1] = textbox;
      PropertyReference1Impl toolbar = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(UiCustomization.class), "mToolbarCustomization", "getMToolbarCustomization()Lcom/nds/threeds/core/EMVToolbarCustomization;");
      Reflection.property1(toolbar);
      properties[2] = toolbar;
      $$delegatedProperties = properties;
   }
}
