/*
 * A Workbench view that edits a WPA2 pre-shared-key settings object. doLoadValue reads facets from
 * the context to decide which rows appear and which stay locked, then builds a grid with a
 * supported flag, a use checkbox, authentication and encryption editors, and two key fields.
 * Widget events are linked to actions: toggling supported or use reruns doSetEnabledStates, every
 * field marks the view modified, and edits to either key field set pskDirty through
 * handlePskChanged. doSaveValue writes the fields back and validates the key only when pskDirty is
 * set. The lock flags set at load are shared by doSetReadonly and doSetEnabledStates, and the
 * second one relies on the fields doLoadValue creates.
 */
package com.tridium.platwifi.ui.security;

import com.tridium.nre.auth.SecurityUtil;
import com.tridium.platform.ui.util.BLimitedFrozenEnumFE;
import com.tridium.platform.ui.util.LabelUtil;
import com.tridium.platwifi.security.BWifiAuthenticationMethod;
import com.tridium.platwifi.security.BWifiEncryptionMethod;
import com.tridium.platwifi.security.BWifiWPA2PSKSettings;
import com.tridium.workbench.fieldeditors.BBooleanFE;
import com.tridium.workbench.fieldeditors.BPasswordFE;

import javax.baja.security.BPassword;
import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BCheckBox;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.pane.BGridPane;
import javax.baja.util.LexiconText;
import javax.baja.workbench.CannotSaveException;
import javax.baja.workbench.view.BWbView;

public class BWifiWPA2PSKEditor
        extends BWbView {
    /**
     * Actions fired through linkTo from widget events; each dispatches to its matching do-method,
     * and editorModified carries a BWidgetEvent argument.
     */
    public static final Action editorModified = newAction(0, new BWidgetEvent(), null);
    public static final Action setEnabledStates = newAction(0, null);
    public static final Action handlePskChanged = newAction(4, null);
    public static final Type TYPE = Sys.loadType(BWifiWPA2PSKEditor.class);

    public void editorModified(BWidgetEvent event) {
        invoke(editorModified, event, null);
    }

    public void setEnabledStates() {
        invoke(setEnabledStates, null, null);
    }

    public void handlePskChanged() {
        invoke(handlePskChanged, null, null);
    }

    private BBooleanFE wpa2_pskSupportedFE = null;
    private BCheckBox wpa2_pskEnabledCheckBox = null;
    private BPasswordFE wpa2_pskNetworkKeyFE = null;
    private BPasswordFE wpa2_pskNetworkKeyConfirmFE = null;
    private BLimitedFrozenEnumFE wpa2_pskEncryptionFE = null;
    private BLimitedFrozenEnumFE authenticationFE = null;

    /**
     * Set when either key field fires pluginModified, and cleared on load and after a key is
     * saved; it gates key validation in doSaveValue.
     */
    private boolean pskDirty = false;

    /**
     * True for configureMode 1 or 2; saving then fails if use is on, the stored key is empty and
     * the user typed none.
     */
    private boolean pskMustBeSet = false;

    /**
     * Locks set by the load's facets, which readonly and the enabled states never lift.
     */
    private boolean useSetAndReadonly = false;
    /**
     * Locks the supported field; it defaults to true unless configureMode is 1, and a
     * supportedReadonly facet overrides that default.
     */
    private boolean supportedReadonly = false;

    public Type getType() {
        return TYPE;
    }

    public final void doLoadValue(BObject object, Context context) {
        // A null context is treated as configureMode 0, so the supported row is hidden and locked
        // and no key is required.
        if (context == null) {
            context = new BasicContext(
                    BFacets.make("configureMode", 0));
        }

        BFacets facets = context.getFacets();

        int configureMode = facets.geti("configureMode", 0);
        // Modes outside 0 to 2 fall back to 0; for example, configureMode 5 behaves like 0.
        if (configureMode > 2 || configureMode < 0) {
            configureMode = 0;
        }
        boolean showUse = facets.getb("showUse", true);

        this.useSetAndReadonly = facets.getb("useSetAndReadonly", false);

        // An absent facet yields null and the mode default applies; for example, mode 1 with no
        // facets shows the supported row and leaves it editable.
        BBoolean showSupportedFacet = (BBoolean) context.getFacets().getFacet("showSupported");

        BBoolean supportedReadonlyFacet = (BBoolean) context.getFacets().getFacet("supportedReadonly");

        boolean showSupported = (showSupportedFacet != null) ? showSupportedFacet.getBoolean() : (configureMode == 1);
        this.supportedReadonly = (supportedReadonlyFacet != null) ? supportedReadonlyFacet.getBoolean() : (configureMode != 1);

        this.pskMustBeSet = (configureMode != 0);

        BGridPane pane = new BGridPane();
        pane.setColumnAlign(BHalign.fill);
        pane.setValign(BValign.top);
        pane.setHalign(BHalign.left);
        pane.setColumnGap(10);
        pane.setRowGap(6);
        pane.setColorRows(true);

        // The supported editor and use checkbox are created and loaded even when their rows are
        // hidden, so save and the enabled-state logic can still read them.
        this.wpa2_pskSupportedFE = new BBooleanFE();
        this.wpa2_pskEnabledCheckBox = new BCheckBox(
                getLexicon().getText("WifiNetworkManager.WPA2_PSKCheckBox.value"));

        if (showSupported) {
            LabelUtil.addLabelWidgetPair(pane,
                    LexiconText.make(TYPE, "WifiNetworkManager.WPA2_PSKSupported.label"),
                    left(this.wpa2_pskSupportedFE));

            linkTo(null, this.wpa2_pskSupportedFE, BBooleanFE.pluginModified, setEnabledStates);

            linkTo(null, this.wpa2_pskSupportedFE, BBooleanFE.pluginModified, setModified);
        }

        if (showUse) {
            LabelUtil.addLabelWidgetPair(pane,
                    LexiconText.make(TYPE, "WifiNetworkManager.WPA2_PSKCheckBox.label"), this.wpa2_pskEnabledCheckBox);

            linkTo(null, this.wpa2_pskEnabledCheckBox, BCheckBox.actionPerformed, setEnabledStates);

            linkTo(null, this.wpa2_pskEnabledCheckBox, BCheckBox.actionPerformed, setModified);
        }

        LabelUtil.addLabelWidgetPair(pane,
                LexiconText.make(TYPE, "WifiNetworkManager.Authentication.label"),
                left(this.authenticationFE = new BLimitedFrozenEnumFE()));

        linkTo(null, this.authenticationFE, BLimitedFrozenEnumFE.pluginModified, setModified);

        LabelUtil.addLabelWidgetPair(pane,
                LexiconText.make(TYPE, "WifiNetworkManager.WPA_PSKEncryption.label"),
                left(this.wpa2_pskEncryptionFE = new BLimitedFrozenEnumFE()));

        linkTo(null, this.wpa2_pskEncryptionFE, BLimitedFrozenEnumFE.pluginModified, setModified);

        LabelUtil.addLabelWidgetPair(pane,
                LexiconText.make(TYPE, "WifiNetworkManager.WPA_PSKNetworkKey.label"),
                this.wpa2_pskNetworkKeyFE = new BPasswordFE());

        linkTo(null, this.wpa2_pskNetworkKeyFE, BPasswordFE.pluginModified, setModified);

        linkTo(null, this.wpa2_pskNetworkKeyFE, BPasswordFE.pluginModified, handlePskChanged);

        LabelUtil.addLabelWidgetPair(pane,
                LexiconText.make(TYPE, "WifiNetworkManager.WPA_PSKNetworkKeyConfirm.label"),
                this.wpa2_pskNetworkKeyConfirmFE = new BPasswordFE());

        linkTo(null, this.wpa2_pskNetworkKeyConfirmFE, BPasswordFE.pluginModified, setModified);

        linkTo(null, this.wpa2_pskNetworkKeyConfirmFE, BPasswordFE.pluginModified, handlePskChanged);

        // Every field starts disabled and readonly before values load; the closing doSetReadonly
        // and doSetEnabledStates calls decide the real state.
        this.wpa2_pskSupportedFE.setEnabled(false);
        this.wpa2_pskSupportedFE.setReadonly(true);
        this.wpa2_pskEnabledCheckBox.setEnabled(false);

        this.wpa2_pskEncryptionFE.setEnabled(false);
        this.wpa2_pskEncryptionFE.setReadonly(true);
        this.wpa2_pskNetworkKeyFE.setEnabled(false);
        this.wpa2_pskNetworkKeyFE.setReadonly(true);
        this.wpa2_pskNetworkKeyConfirmFE.setEnabled(false);
        this.wpa2_pskNetworkKeyConfirmFE.setReadonly(true);

        BWifiWPA2PSKSettings settings = (BWifiWPA2PSKSettings) object;

        this.wpa2_pskSupportedFE.loadValue(BBoolean.make(settings.getSupported()), context);

        this.wpa2_pskSupportedFE.setReadonly(supportedReadonly);
        this.wpa2_pskSupportedFE.setEnabled(!supportedReadonly);

        // With useSetAndReadonly the checkbox is forced on and locked whatever the stored use
        // value is, so doSaveValue stores use as true.
        if (useSetAndReadonly) {
            this.wpa2_pskEnabledCheckBox.setSelected(true);
            this.wpa2_pskEnabledCheckBox.setEnabled(false);
        } else {
            this.wpa2_pskEnabledCheckBox.setSelected(settings.getUse());
        }

        // Each enum editor gets the settings slot's own facets layered over the view context.
        this.authenticationFE.loadValue(settings.getAuthentication(),
                new BasicContext(context,
                        BWifiWPA2PSKSettings.authentication.getFacets()));

        this.wpa2_pskEncryptionFE.loadValue(settings.getEncryption(),
                new BasicContext(context,
                        BWifiWPA2PSKSettings.encryption.getFacets()));

        // Both key fields get the stored key, so an untouched pair already matches.
        this.wpa2_pskNetworkKeyFE.loadValue(settings.getNetworkKey(), context);

        this.wpa2_pskNetworkKeyConfirmFE.loadValue(settings.getNetworkKey(), context);

        // Reset after loading so the stored key counts as unedited and only later edits mark it.
        this.pskDirty = false;

        setContent(pane);
        // Readonly is applied first because it enables every unlocked field when editable;
        // doSetEnabledStates then narrows that by the supported and use state.
        doSetReadonly(isReadonly());
        doSetEnabledStates();
    }

    public final BObject doSaveValue(BObject object, Context context) throws Exception {
        BWifiWPA2PSKSettings settings = (BWifiWPA2PSKSettings) object;

        // Supported is written first; when it is false the method returns at once, leaving use,
        // authentication, key and encryption as stored.
        settings.setSupported(
                ((BBoolean) this.wpa2_pskSupportedFE.saveValue(context)).getBoolean());
        if (!settings.getSupported())
            return settings;
        settings.setUse(this.wpa2_pskEnabledCheckBox.isSelected());

        settings.setAuthentication(
                (BWifiAuthenticationMethod) this.authenticationFE.saveValue(context));

        // The key is validated and written only after the user edits either key field; otherwise
        // the stored key is kept, and saving fails if use is on, this mode requires a key and none
        // is stored.
        if (this.pskDirty) {
            BPassword password = (BPassword) this.wpa2_pskNetworkKeyFE.saveValue(context);
            BPassword confirmPassword = (BPassword) this.wpa2_pskNetworkKeyConfirmFE.saveValue(context);

            String hexDigits = "0123456789ABCDEFabcdef";
            // saveError throws, so the save stops here with supported, use and authentication
            // already written into settings.
            if (!SecurityUtil.equals(password.getValue(), confirmPassword.getValue())) {
                saveError("WifiNetworkConfigurationEditor.cannotSave.mismatch");
            } else {
                String key = password.getValue();
                // The length must be 8 to 64 characters; for example, a 7-character key throws.
                if (password.getValue().length() < 8 || password.getValue().length() > 64) {
                    saveError("WifiNetworkConfigurationEditor.cannotSave.invalidPreSharedKey");
                }

                // a 64 character key must be given in hex
                if (password.getValue().length() == 64) {
                    // Only a 64-character key is scanned; the first character not in hexDigits
                    // throws.
                    for (int i = 0; i < 64; i++) {
                        if (hexDigits.indexOf(key.charAt(i)) == -1) {
                            saveError("WifiNetworkConfigurationEditor.cannotSave.invalidPreSharedKey");
                        }
                    }
                }

                // Only the main field's value is stored; the confirm field served only the
                // comparison.
                settings.setNetworkKey(password);

                this.pskDirty = false;
            }
        } else if (settings.getUse() && this.pskMustBeSet && settings.getNetworkKey().getValue().length() == 0) {

            // Reached only when neither key field was edited, use is on, this mode requires a key
            // and the stored key is empty.
            saveError("WifiNetworkConfigurationEditor.cannotSave.pskMustBeSet");
        }
        // Encryption is written last, so a failing key check leaves the stored encryption
        // unchanged.
        settings.setEncryption(
                (BWifiEncryptionMethod) this.wpa2_pskEncryptionFE.saveValue(context));
        return settings;
    }

    /**
     * Looks up the lexicon text and throws CannotSaveException, so no caller continues past it.
     */
    private void saveError(String lexiconKey) throws CannotSaveException {
        throw new CannotSaveException(
                getLexicon().getText(lexiconKey));
    }

    /**
     * Wraps a widget in a one-column, left-aligned grid so it keeps its natural width instead of
     * filling the outer pane's fill-aligned column.
     */
    private BWidget left(BWidget widget) {
        BGridPane pane = new BGridPane(1);
        pane.setHalign(BHalign.left);
        pane.setColumnAlign(BHalign.left);
        pane.add(null, widget);
        return pane;
    }

    /**
     * Reads supported from the editor's current value and treats a failed read as unsupported. The
     * other four fields are editable only when the view is editable and both supported and use are
     * on; for example, supported true with use false locks all four.
     */
    public final void doSetEnabledStates() {
        boolean readonly = isReadonly();
        boolean supported = false;
        try {
            supported = ((BBoolean) this.wpa2_pskSupportedFE.saveValue()).getBoolean();
        } catch (Exception exception) {
            supported = false;
        }
        // useSetAndReadonly keeps the checkbox disabled even when supported is on.
        this.wpa2_pskEnabledCheckBox.setEnabled((!readonly && supported && !this.useSetAndReadonly));
        // Unchecking supported also unchecks use, so turning supported back on leaves use off
        // until it is checked again.
        if (this.wpa2_pskEnabledCheckBox.isSelected() && !supported) {
            this.wpa2_pskEnabledCheckBox.setSelected(false);
        }
        boolean selected = this.wpa2_pskEnabledCheckBox.getSelected();
        boolean enabled = (!readonly && supported && selected);
        boolean disabled = !enabled;
        this.wpa2_pskEncryptionFE.setEnabled(enabled);
        this.wpa2_pskEncryptionFE.setReadonly(disabled);

        this.authenticationFE.setEnabled(enabled);
        this.authenticationFE.setReadonly(disabled);

        this.wpa2_pskNetworkKeyFE.setEnabled(enabled);
        this.wpa2_pskNetworkKeyFE.setReadonly(disabled);
        this.wpa2_pskNetworkKeyConfirmFE.setEnabled(enabled);
        this.wpa2_pskNetworkKeyConfirmFE.setReadonly(disabled);
    }

    /**
     * Linked to both key fields, so an edit to either one makes doSaveValue validate and store the
     * key.
     */
    public void doHandlePskChanged() {
        this.pskDirty = true;

        setModified();
    }

    public boolean isPskDirty() {
        return this.pskDirty;
    }

    /**
     * Handler for the editorModified action; it is empty, so invoking that action has no effect in
     * this view.
     */
    public final void doEditorModified(BWidgetEvent event) {
    }

    /**
     * The null checks let this run before doLoadValue has built the fields. When editable it
     * unlocks each field except those held by supportedReadonly or useSetAndReadonly, without
     * looking at supported or use.
     */
    public void doSetReadonly(boolean readonly) {
        if (this.wpa2_pskSupportedFE != null) {
            this.wpa2_pskSupportedFE.setEnabled(!readonly && !this.supportedReadonly);
            this.wpa2_pskSupportedFE.setReadonly(readonly || this.supportedReadonly);
        }
        if (this.wpa2_pskEnabledCheckBox != null) {
            // Only the enabled state is set for the checkbox; it has no readonly call here.
            this.wpa2_pskEnabledCheckBox.setEnabled(!readonly && !this.useSetAndReadonly);
        }

        if (this.wpa2_pskEncryptionFE != null) {
            this.wpa2_pskEncryptionFE.setEnabled(!readonly);
            this.wpa2_pskEncryptionFE.setReadonly(readonly);
        }

        if (this.wpa2_pskNetworkKeyFE != null) {
            this.wpa2_pskNetworkKeyFE.setEnabled(!readonly);
            this.wpa2_pskNetworkKeyFE.setReadonly(readonly);
        }
        if (this.wpa2_pskNetworkKeyConfirmFE != null) {
            this.wpa2_pskNetworkKeyConfirmFE.setEnabled(!readonly);
            this.wpa2_pskNetworkKeyConfirmFE.setReadonly(readonly);
        }
        if (this.authenticationFE != null) {
            this.authenticationFE.setEnabled(!readonly);
            this.authenticationFE.setReadonly(readonly);
        }
    }
}
