/*
 * Builds the rows of one section of a debug menu in Jetpack Compose. The byte passed in picks the
 * section, and each call emits that section's action, switch and input rows through DebugItems.
 * Every row's click or toggle handler is a small callback object that holds the shared DebugModel
 * and a byte code for its action. Each handler is kept in the composer's remembered slots and
 * rebuilt only when the model instance changes. Labels, switch states and texts are read from the
 * model, preferences or static flags while the section is built, and a null model gives empty or
 * false values.
 */
package unnamed;

import com.melvelor.debug.ComposableSingletons$DebugMenuActivityKt;
import com.melvelor.debug.DebugItems;
import com.melvelor.debug.DebugLaunchCallback;
import com.melvelor.debug.DebugModel;
import com.melvelor.debug.DebugPreferences;
import com.melvelor.mqtt.client.MQTTLifecycleManager;
import com.melvelor.network.RequestHeaderConfig;

/**
 * Each instance holds a fixed section and model, and each invoke draws that one section into the
 * composer it is given. One class covers every section, so which rows appear depends only on the
 * section byte.
 */
public final class DebugMenuContent implements ComposeContentFunction {
    /**
     * Selects the branch in invoke. 0 through 8 each have their own case, and any other value,
     * including negatives, falls to the identifier listing in the default branch.
     */
    public final byte section;
    /**
     * May be null. Every read of model state below is guarded, so a null model renders empty text
     * and switches that are off. The callbacks still receive the null reference.
     */
    public final DebugModel debugModel;

    /**
     * Stores both values as given, with no range check on the section byte and no null check on
     * the model.
     */
    public DebugMenuContent(DebugModel debugModel, byte section) {
        this.section = section;
        this.debugModel = debugModel;
    }

    /**
     * Takes the composer in the second argument and the change flags as a boxed Integer in the
     * third. Every branch returns the shared UnitValue instance, whether it emitted rows or
     * skipped. The casts throw ClassCastException if callers pass other types.
     */
    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object flagsArg) {
        byte currentSection = this.section;
        DebugModel model = this.debugModel;
        // Declared outside the switch so the section 6 branch can assign it. It stays false when
        // the model is null or another section runs.
        boolean enabled = false;
        // Every case repeats the same skip test and remember pattern. Editing one section's rows
        // never affects another section's slots, because each instance only ever runs its own
        // case.
        switch (currentSection) {
            case 0:
                Composer composer = (Composer) composerArg;
                int intValue = (Integer) flagsArg;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                // The composer receives bit 0 of the flags and whether bits 0 and 4 together
                // differ from bit 4 alone. For example, flags 16 give (0, false), flags 17 give
                // (1, true), and flags 0 give (0, true).
                if (!composerImpl.shouldExecute(intValue & 1, (intValue & 17) != 16)) {
                    // When the composer decides nothing needs redrawing, the whole group is
                    // skipped and the rows built on earlier passes stay as they were.
                    composerImpl.skipToGroupEnd();
                } else {
                    ComposeStaticKey composeStaticKey = ComposeKeys.DEFAULT_KEY;
                    // The backend URL comes from an observable state on the model. A null model
                    // and a model without that state are handled the same way.
                    DebugUrlState debugUrlState = model != null ? model.backendUrlState : null;
                    ComposeStateValue urlState;
                    if (debugUrlState == null) {
                        // This branch opens and closes an empty replace group so that both
                        // branches of the if still produce a group. Without it, the slot layout
                        // would differ depending on whether the URL state exists, and the
                        // remembered callbacks below would read the wrong slots.
                        composerImpl.startReplaceGroup(-1593406768);
                        composerImpl.endGroup(false);
                        urlState = null;
                    } else {
                        composerImpl.startReplaceGroup(-744136879);
                        // Collecting the state inside its own group subscribes this composition to
                        // URL changes, so the subtitle below updates when the value changes.
                        urlState = Navigator.collectAsState(debugUrlState, composerImpl, 0);
                        composerImpl.endGroup(false);
                    }
                    // Falls back to an empty subtitle when there is no state or its value is null,
                    // so the row always receives a non-null string.
                    String backendUrl = urlState != null ? (String) urlState.getValue() : null;
                    if (backendUrl == null) {
                        backendUrl = "";
                    }
                    // The remember pattern used for every row: read the next remembered slot, and
                    // create a fresh callback only if the model instance changed or the slot was
                    // never filled. Each rememberedValue call moves to the next slot, so rows must
                    // keep the same order and must never be added conditionally, or callbacks
                    // would be read from the wrong positions.
                    boolean changed = composerImpl.changedInstance(model);
                    Object remembered = composerImpl.rememberedValue();
                    if (changed || remembered == ComposerCompanion.EMPTY) {
                        // Across every section, DebugMenuCallback codes 0 through 27 each appear
                        // exactly once, and the label of the row shows which action a code
                        // triggers. Code 22 goes with the backend URL row.
                        remembered = new DebugMenuCallback(model, (byte) 22);
                        composerImpl.updateRememberedValue(remembered);
                    }
                    DebugItems.actionItem("Backend URL", backendUrl, (Callback0) remembered, composerImpl, 6, 0);
                    boolean changed2 = composerImpl.changedInstance(model);
                    Object remembered2 = composerImpl.rememberedValue();
                    if (changed2 || remembered2 == ComposerCompanion.EMPTY) {
                        remembered2 = new DebugMenuCallback(model, (byte) 23);
                        composerImpl.updateRememberedValue(remembered2);
                    }
                    // The last two integer arguments differ between rows. This row passes null as
                    // its subtitle, while the token delete row passes a warning text and different
                    // integer arguments.
                    DebugItems.actionItem("Refresh oAuth token", null, (Callback0) remembered2, composerImpl, 6, 2);
                    boolean changed3 = composerImpl.changedInstance(model);
                    Object remembered3 = composerImpl.rememberedValue();
                    if (changed3 || remembered3 == ComposerCompanion.EMPTY) {
                        remembered3 = new DebugMenuCallback(model, (byte) 24);
                        composerImpl.updateRememberedValue(remembered3);
                    }
                    DebugItems.actionItem("Delete oAuth token", "Once you tap, there is no going back", (Callback0) remembered3, composerImpl, 54, 0);
                    boolean changed4 = composerImpl.changedInstance(model);
                    Object remembered4 = composerImpl.rememberedValue();
                    if (changed4 || remembered4 == ComposerCompanion.EMPTY) {
                        remembered4 = new DebugMenuCallback(model, (byte) 25);
                        composerImpl.updateRememberedValue(remembered4);
                    }
                    DebugItems.actionItem("Show DebugPushMessagesActivity", null, (Callback0) remembered4, composerImpl, 6, 2);
                    boolean changed5 = composerImpl.changedInstance(model);
                    Object remembered5 = composerImpl.rememberedValue();
                    if (changed5 || remembered5 == ComposerCompanion.EMPTY) {
                        remembered5 = new DebugMenuCallback(model, (byte) 26);
                        composerImpl.updateRememberedValue(remembered5);
                    }
                    DebugItems.actionItem("Show DebugMQTTActivity", null, (Callback0) remembered5, composerImpl, 6, 2);
                    // When a model exists, the canonical name of the DebugModel class serves as
                    // the client key for the MQTT pause override. Otherwise the key is empty.
                    String canonicalName = null;
                    if (model != null) {
                        canonicalName = DebugModel.class.getCanonicalName();
                    }
                    // A null canonical name also becomes the empty string, so the set lookup and
                    // the change check below always get a non-null key.
                    String clientName = canonicalName == null ? "" : canonicalName;
                    MQTTLifecycleManager mqttLifecycleManager;
                    boolean pauseOverridden;
                    // Reads the current value of the pause controller's state flow and checks
                    // whether this client's key is in its override set. A null model or a missing
                    // lifecycle manager shows the switch as off.
                    if (model != null && (mqttLifecycleManager = model.mqttLifecycleManager) != null) {
                        pauseOverridden = ((MqttSubscriptionState) mqttLifecycleManager.pauseController.state.flow.getValue()).pauseOverrides.contains(clientName);
                    } else {
                        pauseOverridden = false;
                    }
                    // Uses the non-short-circuit | so both comparisons always run. With ||, the
                    // name check would be skipped whenever the model changed, and the slot order
                    // it relies on would shift.
                    boolean mqttChanged = composerImpl.changedInstance(model) | composerImpl.changed(clientName);
                    Object remembered6 = composerImpl.rememberedValue();
                    if (mqttChanged || remembered6 == ComposerCompanion.EMPTY) {
                        // This callback also captures the client key, which is why the key takes
                        // part in the change check above.
                        remembered6 = new MqttPauseCallback(model, clientName, (byte) 2);
                        composerImpl.updateRememberedValue(remembered6);
                    }
                    DebugItems.switchItem("Override MQTT Pause", pauseOverridden, (Callback) remembered6, composerImpl, 6);
                    // A static flag read only when a model exists, so a null model shows the
                    // switch off even if the flag is set. The toggle with code 3 receives the
                    // switch changes.
                    boolean logRequestHeaders = model != null && RequestHeaderConfig.logRequestHeaders;
                    boolean changed6 = composerImpl.changedInstance(model);
                    Object remembered7 = composerImpl.rememberedValue();
                    if (changed6 || remembered7 == ComposerCompanion.EMPTY) {
                        remembered7 = new DebugToggleCallback(model, (byte) 3);
                        composerImpl.updateRememberedValue(remembered7);
                    }
                    DebugItems.switchItem("Log HTTP request headers", logRequestHeaders, (Callback) remembered7, composerImpl, 6);
                    // Same rule as the header switch, using the response logging flag exposed
                    // through MelvelorApiRequest.Companion. Code 4 handles this toggle.
                    boolean logResponses = model != null && MelvelorApiRequest.Companion.getLogHttpResponses();
                    boolean changed7 = composerImpl.changedInstance(model);
                    Object remembered8 = composerImpl.rememberedValue();
                    if (changed7 || remembered8 == ComposerCompanion.EMPTY) {
                        remembered8 = new DebugToggleCallback(model, (byte) 4);
                        composerImpl.updateRememberedValue(remembered8);
                    }
                    DebugItems.switchItem("Log HTTP responses", logResponses, (Callback) remembered8, composerImpl, 6);
                }
                // Returned on both the skip path and the full path. Callers get no indication of
                // which one ran.
                return UnitValue.INSTANCE;
            case 1:
                Composer composer2 = (Composer) composerArg;
                int intValue2 = (Integer) flagsArg;
                ComposerImpl composerImpl2 = (ComposerImpl) composer2;
                // Same skip test as section 0. This section emits a single row.
                if (!composerImpl2.shouldExecute(intValue2 & 1, (intValue2 & 17) != 16)) {
                    composerImpl2.skipToGroupEnd();
                } else {
                    ComposeStaticKey composeStaticKey2 = ComposeKeys.DEFAULT_KEY;
                    boolean changed8 = composerImpl2.changedInstance(model);
                    Object remembered9 = composerImpl2.rememberedValue();
                    if (changed8 || remembered9 == ComposerCompanion.EMPTY) {
                        // Code 0 clears caches. Only the model change or an empty slot replaces
                        // the stored callback.
                        remembered9 = new DebugMenuCallback(model, (byte) 0);
                        composerImpl2.updateRememberedValue(remembered9);
                    }
                    DebugItems.actionItem("Clear all caches", null, (Callback0) remembered9, composerImpl2, 6, 2);
                }
                return UnitValue.INSTANCE;
            case 2:
                Composer composer3 = (Composer) composerArg;
                int intValue3 = (Integer) flagsArg;
                ComposerImpl composerImpl3 = (ComposerImpl) composer3;
                if (!composerImpl3.shouldExecute(intValue3 & 1, (intValue3 & 17) != 16)) {
                    composerImpl3.skipToGroupEnd();
                } else {
                    ComposeStaticKey composeStaticKey3 = ComposeKeys.DEFAULT_KEY;
                    boolean changed9 = composerImpl3.changedInstance(model);
                    Object remembered10 = composerImpl3.rememberedValue();
                    if (changed9 || remembered10 == ComposerCompanion.EMPTY) {
                        // Section 2 lists sixteen rows. Their codes run 3, then 10 through 18,
                        // then 4 through 9, so the code order does not follow the display order.
                        // Match each row to its code by label, not by position.
                        remembered10 = new DebugMenuCallback(model, (byte) 3);
                        composerImpl3.updateRememberedValue(remembered10);
                    }
                    DebugItems.actionItem("Select dark mode", null, (Callback0) remembered10, composerImpl3, 6, 2);
                    boolean changed10 = composerImpl3.changedInstance(model);
                    Object remembered11 = composerImpl3.rememberedValue();
                    if (changed10 || remembered11 == ComposerCompanion.EMPTY) {
                        remembered11 = new DebugMenuCallback(model, (byte) 10);
                        composerImpl3.updateRememberedValue(remembered11);
                    }
                    DebugItems.actionItem("Show MatchActivity", null, (Callback0) remembered11, composerImpl3, 6, 2);
                    boolean changed11 = composerImpl3.changedInstance(model);
                    Object remembered12 = composerImpl3.rememberedValue();
                    if (changed11 || remembered12 == ComposerCompanion.EMPTY) {
                        remembered12 = new DebugMenuCallback(model, (byte) 11);
                        composerImpl3.updateRememberedValue(remembered12);
                    }
                    DebugItems.actionItem("Show DebugIconsActivity", null, (Callback0) remembered12, composerImpl3, 6, 2);
                    boolean changed12 = composerImpl3.changedInstance(model);
                    Object remembered13 = composerImpl3.rememberedValue();
                    if (changed12 || remembered13 == ComposerCompanion.EMPTY) {
                        remembered13 = new DebugMenuCallback(model, (byte) 12);
                        composerImpl3.updateRememberedValue(remembered13);
                    }
                    DebugItems.actionItem("Show DebugDragAndDropContainerActivity", null, (Callback0) remembered13, composerImpl3, 6, 2);
                    boolean changed13 = composerImpl3.changedInstance(model);
                    Object remembered14 = composerImpl3.rememberedValue();
                    if (changed13 || remembered14 == ComposerCompanion.EMPTY) {
                        remembered14 = new DebugMenuCallback(model, (byte) 13);
                        composerImpl3.updateRememberedValue(remembered14);
                    }
                    DebugItems.actionItem("Show MissingDataActivity - dismissable", null, (Callback0) remembered14, composerImpl3, 6, 2);
                    boolean changed14 = composerImpl3.changedInstance(model);
                    Object remembered15 = composerImpl3.rememberedValue();
                    if (changed14 || remembered15 == ComposerCompanion.EMPTY) {
                        remembered15 = new DebugMenuCallback(model, (byte) 14);
                        composerImpl3.updateRememberedValue(remembered15);
                    }
                    DebugItems.actionItem("Show MissingDataActivity - non-dismissable", null, (Callback0) remembered15, composerImpl3, 6, 2);
                    boolean changed15 = composerImpl3.changedInstance(model);
                    Object remembered16 = composerImpl3.rememberedValue();
                    if (changed15 || remembered16 == ComposerCompanion.EMPTY) {
                        remembered16 = new DebugMenuCallback(model, (byte) 15);
                        composerImpl3.updateRememberedValue(remembered16);
                    }
                    DebugItems.actionItem("Show Photo MissingDataActivity ", null, (Callback0) remembered16, composerImpl3, 6, 2);
                    boolean changed16 = composerImpl3.changedInstance(model);
                    Object remembered17 = composerImpl3.rememberedValue();
                    if (changed16 || remembered17 == ComposerCompanion.EMPTY) {
                        remembered17 = new DebugMenuCallback(model, (byte) 16);
                        composerImpl3.updateRememberedValue(remembered17);
                    }
                    DebugItems.actionItem("Show NotificationSnackbar", null, (Callback0) remembered17, composerImpl3, 6, 2);
                    boolean changed17 = composerImpl3.changedInstance(model);
                    Object remembered18 = composerImpl3.rememberedValue();
                    if (changed17 || remembered18 == ComposerCompanion.EMPTY) {
                        remembered18 = new DebugMenuCallback(model, (byte) 17);
                        composerImpl3.updateRememberedValue(remembered18);
                    }
                    DebugItems.actionItem("Show RichToast", null, (Callback0) remembered18, composerImpl3, 6, 2);
                    boolean changed18 = composerImpl3.changedInstance(model);
                    Object remembered19 = composerImpl3.rememberedValue();
                    if (changed18 || remembered19 == ComposerCompanion.EMPTY) {
                        remembered19 = new DebugMenuCallback(model, (byte) 18);
                        composerImpl3.updateRememberedValue(remembered19);
                    }
                    DebugItems.actionItem("Show Compact RichToast", null, (Callback0) remembered19, composerImpl3, 6, 2);
                    boolean changed19 = composerImpl3.changedInstance(model);
                    Object remembered20 = composerImpl3.rememberedValue();
                    if (changed19 || remembered20 == ComposerCompanion.EMPTY) {
                        // After code 18 the codes go back to 4 and climb to 9 for the remaining
                        // rows of this section.
                        remembered20 = new DebugMenuCallback(model, (byte) 4);
                        composerImpl3.updateRememberedValue(remembered20);
                    }
                    DebugItems.actionItem("Show PrinoZaDebugActivity", null, (Callback0) remembered20, composerImpl3, 6, 2);
                    boolean changed20 = composerImpl3.changedInstance(model);
                    Object remembered21 = composerImpl3.rememberedValue();
                    if (changed20 || remembered21 == ComposerCompanion.EMPTY) {
                        remembered21 = new DebugMenuCallback(model, (byte) 5);
                        composerImpl3.updateRememberedValue(remembered21);
                    }
                    DebugItems.actionItem("Show SquareToast", null, (Callback0) remembered21, composerImpl3, 6, 2);
                    boolean changed21 = composerImpl3.changedInstance(model);
                    Object remembered22 = composerImpl3.rememberedValue();
                    if (changed21 || remembered22 == ComposerCompanion.EMPTY) {
                        remembered22 = new DebugMenuCallback(model, (byte) 6);
                        composerImpl3.updateRememberedValue(remembered22);
                    }
                    DebugItems.actionItem("Show ComposeTypographyDebugFragment", null, (Callback0) remembered22, composerImpl3, 6, 2);
                    boolean changed22 = composerImpl3.changedInstance(model);
                    Object remembered23 = composerImpl3.rememberedValue();
                    if (changed22 || remembered23 == ComposerCompanion.EMPTY) {
                        remembered23 = new DebugMenuCallback(model, (byte) 7);
                        composerImpl3.updateRememberedValue(remembered23);
                    }
                    DebugItems.actionItem("Show ButtonsDesignSystemDebugFragment", null, (Callback0) remembered23, composerImpl3, 6, 2);
                    boolean changed23 = composerImpl3.changedInstance(model);
                    Object remembered24 = composerImpl3.rememberedValue();
                    if (changed23 || remembered24 == ComposerCompanion.EMPTY) {
                        remembered24 = new DebugMenuCallback(model, (byte) 8);
                        composerImpl3.updateRememberedValue(remembered24);
                    }
                    DebugItems.actionItem("Show RateAppDialog", null, (Callback0) remembered24, composerImpl3, 6, 2);
                    boolean changed24 = composerImpl3.changedInstance(model);
                    Object remembered25 = composerImpl3.rememberedValue();
                    if (changed24 || remembered25 == ComposerCompanion.EMPTY) {
                        remembered25 = new DebugMenuCallback(model, (byte) 9);
                        composerImpl3.updateRememberedValue(remembered25);
                    }
                    DebugItems.actionItem("Show DebugEmojiActivity", null, (Callback0) remembered25, composerImpl3, 6, 2);
                }
                return UnitValue.INSTANCE;
            case 3:
                Composer composer4 = (Composer) composerArg;
                int intValue4 = (Integer) flagsArg;
                ComposerImpl composerImpl4 = (ComposerImpl) composer4;
                if (!composerImpl4.shouldExecute(intValue4 & 1, (intValue4 & 17) != 16)) {
                    composerImpl4.skipToGroupEnd();
                } else {
                    ComposeStaticKey composeStaticKey4 = ComposeKeys.DEFAULT_KEY;
                    boolean changed25 = composerImpl4.changedInstance(model);
                    Object remembered26 = composerImpl4.rememberedValue();
                    if (changed25 || remembered26 == ComposerCompanion.EMPTY) {
                        // Code 27 is the highest DebugMenuCallback code used, and it is the only
                        // one in this section.
                        remembered26 = new DebugMenuCallback(model, (byte) 27);
                        composerImpl4.updateRememberedValue(remembered26);
                    }
                    DebugItems.actionItem("Root detection", null, (Callback0) remembered26, composerImpl4, 6, 2);
                    boolean changed26 = composerImpl4.changedInstance(model);
                    Object remembered27 = composerImpl4.rememberedValue();
                    if (changed26 || remembered27 == ComposerCompanion.EMPTY) {
                        // A different callback class handles the token request. Its code 0 is
                        // separate from the DebugMenuCallback codes, and section 8 uses its codes
                        // 1 through 4.
                        remembered27 = new DebugLaunchCallback(model, (byte) 0);
                        composerImpl4.updateRememberedValue(remembered27);
                    }
                    DebugItems.actionItem("Request Play Integrity Token", null, (Callback0) remembered27, composerImpl4, 6, 2);
                }
                return UnitValue.INSTANCE;
            case 4:
                Composer composer5 = (Composer) composerArg;
                int intValue5 = (Integer) flagsArg;
                ComposerImpl composerImpl5 = (ComposerImpl) composer5;
                if (!composerImpl5.shouldExecute(intValue5 & 1, (intValue5 & 17) != 16)) {
                    composerImpl5.skipToGroupEnd();
                } else {
                    ComposeStaticKey composeStaticKey5 = ComposeKeys.DEFAULT_KEY;
                    boolean changed27 = composerImpl5.changedInstance(model);
                    Object remembered28 = composerImpl5.rememberedValue();
                    if (changed27 || remembered28 == ComposerCompanion.EMPTY) {
                        remembered28 = new DebugMenuCallback(model, (byte) 1);
                        composerImpl5.updateRememberedValue(remembered28);
                    }
                    DebugItems.actionItem("Show VideoVerificationActivity", null, (Callback0) remembered28, composerImpl5, 6, 2);
                    // This callback takes no model, so there is no change check. It is built once,
                    // when the slot is empty, and then reused on every later pass. It still reads
                    // a slot in order like the other rows.
                    Object remembered29 = composerImpl5.rememberedValue();
                    // Cached in a local variable because the following two rows compare against
                    // the same empty marker.
                    Object emptyValue = ComposerCompanion.EMPTY;
                    if (remembered29 == emptyValue) {
                        remembered29 = new RtspLaunchCallback((byte) 16);
                        composerImpl5.updateRememberedValue(remembered29);
                    }
                    DebugItems.actionItem("Show DebugRtspActivity", null, (Callback0) remembered29, composerImpl5, 390, 2);
                    boolean changed28 = composerImpl5.changedInstance(model);
                    Object remembered30 = composerImpl5.rememberedValue();
                    if (changed28 || remembered30 == emptyValue) {
                        remembered30 = new DebugMenuCallback(model, (byte) 2);
                        composerImpl5.updateRememberedValue(remembered30);
                    }
                    DebugItems.actionItem("Show DebugVideoPlayerActivity", null, (Callback0) remembered30, composerImpl5, 6, 2);
                    boolean changed29 = composerImpl5.changedInstance(model);
                    Object remembered31 = composerImpl5.rememberedValue();
                    if (changed29 || remembered31 == emptyValue) {
                        // Code 1 of the toggle callback handles the call input. It receives what
                        // the user types after pressing the Call button.
                        remembered31 = new DebugToggleCallback(model, (byte) 1);
                        composerImpl5.updateRememberedValue(remembered31);
                    }
                    // Passes the hint text, the button label and a null initial value, so the
                    // field starts empty. Section 5 passes a stored value instead.
                    DebugItems.inputItem("Show CallActivity", "User id:", "Call", null, (Callback) remembered31, composerImpl5, 438, 8);
                }
                return UnitValue.INSTANCE;
            case 5:
                Composer composer6 = (Composer) composerArg;
                int intValue6 = (Integer) flagsArg;
                ComposerImpl composerImpl6 = (ComposerImpl) composer6;
                if (!composerImpl6.shouldExecute(intValue6 & 1, (intValue6 & 17) != 16)) {
                    composerImpl6.skipToGroupEnd();
                } else {
                    ComposeStaticKey composeStaticKey6 = ComposeKeys.DEFAULT_KEY;
                    // The saved in-app URL comes from the shared preferences object, but only when
                    // a model exists. Without a model, or when nothing is saved, the field starts
                    // as an empty string.
                    String inAppUrl = null;
                    if (model != null) {
                        inAppUrl = DebugPreferences.INSTANCE.getInAppUrl();
                    }
                    if (inAppUrl == null) {
                        inAppUrl = "";
                    }
                    boolean changed30 = composerImpl6.changedInstance(model);
                    Object remembered32 = composerImpl6.rememberedValue();
                    if (changed30 || remembered32 == ComposerCompanion.EMPTY) {
                        // Toggle code 0 receives the text submitted from the URL field.
                        remembered32 = new DebugToggleCallback(model, (byte) 0);
                        composerImpl6.updateRememberedValue(remembered32);
                    }
                    // The second string is passed in the same position as the user id hint in
                    // section 4, and the field is filled in advance with the saved URL.
                    DebugItems.inputItem("Open in-app URL", "pinkapp://", "Open", inAppUrl, (Callback) remembered32, composerImpl6, 390, 0);
                }
                return UnitValue.INSTANCE;
            case 6:
                Composer composer7 = (Composer) composerArg;
                int intValue7 = (Integer) flagsArg;
                ComposerImpl composerImpl7 = (ComposerImpl) composer7;
                if (!composerImpl7.shouldExecute(intValue7 & 1, (intValue7 & 17) != 16)) {
                    composerImpl7.skipToGroupEnd();
                } else {
                    ComposeStaticKey composeStaticKey7 = ComposeKeys.DEFAULT_KEY;
                    boolean changed31 = composerImpl7.changedInstance(model);
                    Object remembered33 = composerImpl7.rememberedValue();
                    if (changed31 || remembered33 == ComposerCompanion.EMPTY) {
                        // Codes 19 through 21 belong to this section. The mediation debugger row
                        // and the ad cache row are codes 20 and 21.
                        remembered33 = new DebugMenuCallback(model, (byte) 19);
                        composerImpl7.updateRememberedValue(remembered33);
                    }
                    DebugItems.actionItem("Show DebugConsentActivity", null, (Callback0) remembered33, composerImpl7, 6, 2);
                    boolean changed32 = composerImpl7.changedInstance(model);
                    Object remembered34 = composerImpl7.rememberedValue();
                    if (changed32 || remembered34 == ComposerCompanion.EMPTY) {
                        remembered34 = new DebugMenuCallback(model, (byte) 20);
                        composerImpl7.updateRememberedValue(remembered34);
                    }
                    DebugItems.actionItem("Show AppLovin Mediation Debugger", null, (Callback0) remembered34, composerImpl7, 6, 2);
                    boolean changed33 = composerImpl7.changedInstance(model);
                    Object remembered35 = composerImpl7.rememberedValue();
                    if (changed33 || remembered35 == ComposerCompanion.EMPTY) {
                        remembered35 = new DebugMenuCallback(model, (byte) 21);
                        composerImpl7.updateRememberedValue(remembered35);
                    }
                    DebugItems.actionItem("Clear AdCache", null, (Callback0) remembered35, composerImpl7, 6, 2);
                    if (model != null) {
                        // Reads the stored preference value and unboxes it as a Boolean. The read
                        // happens once per composition of this section, so the switch shows the
                        // value stored at that moment.
                        Object adSdkDebugLogs = DebugPreferences.INSTANCE.getAdSdkDebugLogs().preference.readValue();
                        enabled = (Boolean) adSdkDebugLogs;
                    }
                    boolean changed34 = composerImpl7.changedInstance(model);
                    Object remembered36 = composerImpl7.rememberedValue();
                    if (changed34 || remembered36 == ComposerCompanion.EMPTY) {
                        // Toggle code 2 receives the new switch state for the ad SDK log
                        // preference.
                        remembered36 = new DebugToggleCallback(model, (byte) 2);
                        composerImpl7.updateRememberedValue(remembered36);
                    }
                    DebugItems.switchItem("Enable adSdkDebugLogs", enabled, (Callback) remembered36, composerImpl7, 6);
                }
                return UnitValue.INSTANCE;
            case 7:
                Composer composer8 = (Composer) composerArg;
                int intValue8 = (Integer) flagsArg;
                ComposerImpl composerImpl8 = (ComposerImpl) composer8;
                if (!composerImpl8.shouldExecute(intValue8 & 1, (intValue8 & 17) != 16)) {
                    composerImpl8.skipToGroupEnd();
                } else {
                    ComposeStaticKey composeStaticKey8 = ComposeKeys.DEFAULT_KEY;
                    // Reads the current zapping debug settings straight from their state holder's
                    // value. A null model leaves the switch off.
                    boolean showDebugInfo = model != null && ((ZappingDebugState) model.zappingDebugSettings.state.getValue()).showDebugInfo;
                    boolean changed35 = composerImpl8.changedInstance(model);
                    Object remembered37 = composerImpl8.rememberedValue();
                    if (changed35 || remembered37 == ComposerCompanion.EMPTY) {
                        remembered37 = new DebugToggleCallback(model, (byte) 6);
                        composerImpl8.updateRememberedValue(remembered37);
                    }
                    DebugItems.switchItem("Show debug info for zapping stack", showDebugInfo, (Callback) remembered37, composerImpl8, 6);
                    // Reads the same state holder a second time, for the clickable area flag. Each
                    // switch reflects the value at the time of its own read.
                    boolean showClickableAreas = model != null && ((ZappingDebugState) model.zappingDebugSettings.state.getValue()).showClickableAreas;
                    boolean changed36 = composerImpl8.changedInstance(model);
                    Object remembered38 = composerImpl8.rememberedValue();
                    if (changed36 || remembered38 == ComposerCompanion.EMPTY) {
                        // Toggle codes 6 and 7 handle these two switches. Code 5 of this callback
                        // class is not used anywhere in this method.
                        remembered38 = new DebugToggleCallback(model, (byte) 7);
                        composerImpl8.updateRememberedValue(remembered38);
                    }
                    DebugItems.switchItem("Show clickable areas on zapping card", showClickableAreas, (Callback) remembered38, composerImpl8, 6);
                    // Emits a padded column node holding the current config
                    ComposeModifier modifier = ModifierUtils.padding(ComposeModifier.Companion, DebugItems.contentPadding);
                    ComposeColorScheme composeColorScheme = ComposeColors.defaultScheme;
                    // Builds the measure policy for the column from the default scheme and
                    // alignment. It is set on the node below together with the local map, key hash
                    // and modifier.
                    AnnotatedStringBuilder measurePolicy = ColumnMeasure.measurePolicy(composeColorScheme, ComposeDefaults.defaultAlignment, composerImpl8, 0);
                    // Folds the composer's 64-bit compound key into an int by XOR of its high and
                    // low halves. For example, 0x1_00000002 becomes 1 ^ 2 = 3. The result is
                    // stored on the node.
                    int hashCode = Long.hashCode(composerImpl8.compoundKeyHash);
                    LocalValuesMap localMap = composerImpl8.currentCompositionLocalMap();
                    ComposeModifier materialized = ModifierUtils.materialize(composerImpl8, modifier);
                    NodeFactory constructor = androidx.compose.ui.node.a.b;
                    // A null applier means nodes cannot be emitted here. The helper throws, and
                    // the following throw only satisfies the compiler's flow analysis.
                    if (composerImpl8.applier == null) {
                        ComposeUtils2.throwInvalidApplier();
                        throw null;
                    }
                    // A new node is created only while inserting, which is the first composition
                    // at this position. On later passes the existing node is reused and only the
                    // values set below are updated.
                    composerImpl8.startReusableNode();
                    if (composerImpl8.inserting) {
                        composerImpl8.createNode(constructor);
                    } else {
                        composerImpl8.useNode();
                    }
                    // The setters must run after the node is created or reused, because they write
                    // into the current node.
                    ComposeNodeSetter.set(composerImpl8, androidx.compose.ui.node.a.g, measurePolicy);
                    ComposeNodeSetter.set(composerImpl8, androidx.compose.ui.node.a.f, localMap);
                    ComposeNodeSetter.set(composerImpl8, androidx.compose.ui.node.a.j, Integer.valueOf(hashCode));
                    ComposeNodeSetter.update(composerImpl8, androidx.compose.ui.node.a.k);
                    ComposeNodeSetter.set(composerImpl8, androidx.compose.ui.node.a.d, materialized);
                    ComposeArrangement composeArrangement = ComposeArrangement.INSTANCE;
                    // The text call takes many positional defaults. Only the label, the emphasized
                    // colour, the composer and the trailing flag integers are specific to this
                    // call.
                    DebugTextView.render("Current config:", null, 0L, 0L, ColorTokensHolder.emphasized, 0L, null, 0L, 0, false, 0, 0, null, null, composerImpl8, 1572870, 0, 262078);
                    // The header content is a composable lambda wrapping DebugTextContent with
                    // code 8. Section 7 uses code 8 and the default branch uses codes 3, 4 and 5.
                    DebugSectionHeader.render(null, ComposableLambdaFactory.create(-1290696044, composerImpl8, new DebugTextContent(model, (byte) 8)), composerImpl8, 48);
                    // Closes the node group opened by startReusableNode. The two must stay paired,
                    // or the composer's group structure would become unbalanced.
                    composerImpl8.endGroup(true);
                }
                return UnitValue.INSTANCE;
            case 8:
                Composer composer9 = (Composer) composerArg;
                int intValue9 = (Integer) flagsArg;
                ComposerImpl composerImpl9 = (ComposerImpl) composer9;
                if (!composerImpl9.shouldExecute(intValue9 & 1, (intValue9 & 17) != 16)) {
                    composerImpl9.skipToGroupEnd();
                } else {
                    ComposeStaticKey composeStaticKey9 = ComposeKeys.DEFAULT_KEY;
                    boolean changed37 = composerImpl9.changedInstance(model);
                    Object remembered39 = composerImpl9.rememberedValue();
                    if (changed37 || remembered39 == ComposerCompanion.EMPTY) {
                        remembered39 = new DebugLaunchCallback(model, (byte) 1);
                        composerImpl9.updateRememberedValue(remembered39);
                    }
                    DebugItems.actionItem("Hit PaymentRequiredWall", null, (Callback0) remembered39, composerImpl9, 6, 2);
                    boolean changed38 = composerImpl9.changedInstance(model);
                    Object remembered40 = composerImpl9.rememberedValue();
                    if (changed38 || remembered40 == ComposerCompanion.EMPTY) {
                        remembered40 = new DebugLaunchCallback(model, (byte) 2);
                        composerImpl9.updateRememberedValue(remembered40);
                    }
                    DebugItems.actionItem("Hit VipRequiredWall", null, (Callback0) remembered40, composerImpl9, 6, 2);
                    boolean changed39 = composerImpl9.changedInstance(model);
                    Object remembered41 = composerImpl9.rememberedValue();
                    if (changed39 || remembered41 == ComposerCompanion.EMPTY) {
                        remembered41 = new DebugLaunchCallback(model, (byte) 3);
                        composerImpl9.updateRememberedValue(remembered41);
                    }
                    DebugItems.actionItem("Hit VirtualCurrencyInsufficientWall", null, (Callback0) remembered41, composerImpl9, 6, 2);
                    boolean changed40 = composerImpl9.changedInstance(model);
                    Object remembered42 = composerImpl9.rememberedValue();
                    if (changed40 || remembered42 == ComposerCompanion.EMPTY) {
                        remembered42 = new DebugLaunchCallback(model, (byte) 4);
                        composerImpl9.updateRememberedValue(remembered42);
                    }
                    DebugItems.actionItem("Activate Boost", null, (Callback0) remembered42, composerImpl9, 6, 2);
                }
                return UnitValue.INSTANCE;
            // Reached for section bytes above 8 or below 0. It lists four labelled identifiers
            // inside one padded column node, built the same way as in section 7.
            default:
                Composer composer10 = (Composer) composerArg;
                int intValue10 = (Integer) flagsArg;
                ComposerImpl composerImpl10 = (ComposerImpl) composer10;
                if (!composerImpl10.shouldExecute(intValue10 & 1, (intValue10 & 17) != 16)) {
                    composerImpl10.skipToGroupEnd();
                } else {
                    ComposeStaticKey composeStaticKey10 = ComposeKeys.DEFAULT_KEY;
                    // Emits a padded column node holding the identifiers
                    ComposeModifier modifier2 = ModifierUtils.padding(ComposeModifier.Companion, DebugItems.contentPadding);
                    ComposeColorScheme composeColorScheme2 = ComposeColors.defaultScheme;
                    AnnotatedStringBuilder measurePolicy2 = ColumnMeasure.measurePolicy(composeColorScheme2, ComposeDefaults.defaultAlignment, composerImpl10, 0);
                    // Same key folding as section 7. The value goes into the node through the
                    // setter that follows.
                    int hashCode2 = Long.hashCode(composerImpl10.compoundKeyHash);
                    LocalValuesMap localMap2 = composerImpl10.currentCompositionLocalMap();
                    ComposeModifier materialized2 = ModifierUtils.materialize(composerImpl10, modifier2);
                    NodeFactory constructor2 = androidx.compose.ui.node.a.b;
                    if (composerImpl10.applier == null) {
                        ComposeUtils2.throwInvalidApplier();
                        throw null;
                    }
                    composerImpl10.startReusableNode();
                    if (composerImpl10.inserting) {
                        composerImpl10.createNode(constructor2);
                    } else {
                        composerImpl10.useNode();
                    }
                    ComposeNodeSetter.set(composerImpl10, androidx.compose.ui.node.a.g, measurePolicy2);
                    ComposeNodeSetter.set(composerImpl10, androidx.compose.ui.node.a.f, localMap2);
                    ComposeNodeSetter.set(composerImpl10, androidx.compose.ui.node.a.j, Integer.valueOf(hashCode2));
                    ComposeNodeSetter.update(composerImpl10, androidx.compose.ui.node.a.k);
                    ComposeNodeSetter.set(composerImpl10, androidx.compose.ui.node.a.d, materialized2);
                    ComposeArrangement composeArrangement2 = ComposeArrangement.INSTANCE;
                    // The first label has no modifier. Each later label passes a padding modifier
                    // built with 8.0f and uses different trailing integer arguments.
                    DebugTextView.render("User id:", null, 0L, 0L, ColorTokensHolder.emphasized, 0L, null, 0L, 0, false, 0, 0, null, null, composerImpl10, 1572870, 0, 262078);
                    // Each identifier is shown by a header whose content lambda wraps
                    // DebugTextContent with its own code. The integer passed to create differs for
                    // every lambda in this column.
                    DebugSectionHeader.render(null, ComposableLambdaFactory.create(-939778907, composerImpl10, new DebugTextContent(model, (byte) 3)), composerImpl10, 48);
                    ColorTokens colorTokens = ColorTokenDefaults.DEFAULT;
                    // The device id pair follows the same label and header pattern and uses
                    // content code 4.
                    DebugTextView.render("Device id:", ModifierUtils.paddingWithDefaults(ComposeModifier.Companion, 0.0f, 8.0f, 0.0f, 0.0f, 13), 0L, 0L, ColorTokensHolder.emphasized, 0L, null, 0L, 0, false, 0, 0, null, null, composerImpl10, 1572918, 0, 262076);
                    DebugSectionHeader.render(null, ComposableLambdaFactory.create(-1494511972, composerImpl10, new DebugTextContent(model, (byte) 4)), composerImpl10, 48);
                    // The ads id pair uses content code 5, just before the final pair.
                    DebugTextView.render("Ads id:", ModifierUtils.paddingWithDefaults(ComposeModifier.Companion, 0.0f, 8.0f, 0.0f, 0.0f, 13), 0L, 0L, ColorTokensHolder.emphasized, 0L, null, 0L, 0, false, 0, 0, null, null, composerImpl10, 1572918, 0, 262076);
                    DebugSectionHeader.render(null, ComposableLambdaFactory.create(15509853, composerImpl10, new DebugTextContent(model, (byte) 5)), composerImpl10, 48);
                    DebugTextView.render("Tester token:", ModifierUtils.paddingWithDefaults(ComposeModifier.Companion, 0.0f, 8.0f, 0.0f, 0.0f, 13), 0L, 0L, ColorTokensHolder.emphasized, 0L, null, 0L, 0, false, 0, 0, null, null, composerImpl10, 1572918, 0, 262076);
                    // The tester token content comes from a shared singleton lambda instead of a
                    // DebugTextContent, so it does not take the model.
                    DebugSectionHeader.render(null, ComposableSingletons$DebugMenuActivityKt.INSTANCE.getLambda$1525531678$android(), composerImpl10, 48);
                    // Ends the column node opened above. This must come after all four label and
                    // header pairs so that they become its children.
                    composerImpl10.endGroup(true);
                }
                return UnitValue.INSTANCE;
        }
    }
}
