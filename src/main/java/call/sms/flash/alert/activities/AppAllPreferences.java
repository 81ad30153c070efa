/*
 * Presents the app's alert settings and keeps its notification listener connected. The activity's
 * onCreate shows the nested preference fragment in its content area and stores the ad
 * personalization flag in a static field for that fragment. When this package has notification
 * access but NotificationServices is not among the running services, it toggles the component and
 * requests a rebind. The fragment loads a preference XML chosen by device language and wires a
 * master switch, a calls checkbox with a mode list, fifteen notification-source checkboxes (the
 * SMS one has its own mode list) and two ringer checkboxes, enabling or disabling dependent rows
 * as their parents change. A change to any source checkbox is accepted only while the listener
 * service is found running; otherwise the box is unchecked and a dialog offers the system listener
 * settings. Several wired rows are then removed from the apk_prefer category, and onCreateView
 * adds a banner ad whose request depends on the stored flag.
 */
package call.sms.flash.alert.activities;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.app.NotificationManagerCompat;

import call.sms.flash.alert.R;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.Locale;

/**
 * Suppresses the lint warning about inflating a layout with a null parent. The nested fragment's
 * onCreateView does exactly that, and an annotation on the outer class also covers members of
 * classes nested inside it.
 */
@SuppressLint("InflateParams")
public class AppAllPreferences extends PreferenceActivity {
    /**
     * Ad personalization flag, read in onCreate from the FLASH_LIGHT_PREF store under
     * npa_flash_ads with a default of 0. It is static because the nested fragment is a static
     * class with no reference to an activity instance. onCreateView compares it with 11 to decide
     * whether to ask for non-personalized ads. The value lives for the whole process and is
     * overwritten each time an activity instance runs onCreate.
     */
    private static int adPersonalizationFlag;

    /**
     * Returns true at the first running service whose class name equals the fully qualified name
     * of serviceClass, and false when none matches or the list is empty. Integer.MAX_VALUE asks
     * for the whole list instead of a capped number of entries. On API 26 and later the platform
     * reports only the caller's own services, which still includes NotificationServices because
     * that class is declared in this same Java package.
     */
    private boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            // The match is by name string, not by Class identity, because RunningServiceInfo only
            // carries a ComponentName; the package part of that name is not compared.
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    // Toggles the listener component off and on so the system binds it again
    @TargetApi(Build.VERSION_CODES.N)
    public void restartNotificationService() {
        // Both setComponentEnabledSetting calls target the same ComponentName, built from this
        // context's package and NotificationServices. DONT_KILL_APP keeps the process alive
        // through each state change, which matters because this activity runs in that process
        // while it does the toggling.
        PackageManager pm = getPackageManager();
        pm.setComponentEnabledSetting(new ComponentName(this, NotificationServices.class),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        // The order must stay disable then enable. Reversed, the component would end in the
        // disabled state and the listener would receive nothing until something enabled it again.
        pm.setComponentEnabledSetting(new ComponentName(this, NotificationServices.class),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        // requestRebind is a static listener-service call that exists from API 24. The runtime
        // check keeps older devices from reaching it; @TargetApi only silences lint and guards
        // nothing at run time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                // createRelative uses a class name that does not begin with a dot unchanged, so
                // the component is this package plus the canonical name of NotificationServices.
                // Any exception from the rebind is swallowed, leaving only the component toggle in
                // effect.
                NotificationServices.requestRebind(ComponentName
                        .createRelative(this.getPackageName(),
                                NotificationServices.class.getCanonicalName()));
            }catch (Exception e){}
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // android.R.id.content is the activity's root content view, so the fragment takes the
        // whole screen and PreferenceActivity's header list is not used. commit() only schedules
        // the transaction: the fragment's onCreate and onCreateView run later on the main thread,
        // after this method returns, so the static ad flag set two lines below is already in place
        // when the fragment builds its ad request.
        getFragmentManager().beginTransaction().replace(android.R.id.content, new NotificationPreferencesFragment()).commit();
        // Only npa_flash_ads is read from this private store. The default 0 applies when nothing
        // has been saved, and any value other than 11 leads to a standard ad request in the
        // fragment.
        final SharedPreferences setting = getSharedPreferences("FLASH_LIGHT_PREF", Context.MODE_PRIVATE);
        adPersonalizationFlag = setting.getInt("npa_flash_ads", 0);
        // serviceStatus is used only for the log line at the end. Its initial text, with a leading
        // space, is what gets logged when access is granted and the service is found running.
        String serviceStatus = " connected running";
        // getEnabledListenerPackages lists the packages the user has granted notification access.
        // The literal must equal the package name the app is installed under for this test to
        // pass. When access is absent, no restart is tried and "not connected" is logged.
        if(!NotificationManagerCompat.getEnabledListenerPackages(getApplicationContext()).contains("call.sms.flash.alert")) {
            serviceStatus =  "not connected";
        }else{
            // Notification listener services exist only from API 18, so older devices return here
            // without logging anything.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                return;
            }
            // Access granted but service not running is the one case that triggers the component
            // toggle and rebind. The method returns right after, so the status is not logged and
            // the outcome of the restart is not checked here.
            if (!isServiceRunning(NotificationServices.class)) {
                Log.d("tryReconnect", "restart tryReconnectService()");
                restartNotificationService();
                return;
            }
        }
        // Reached in two cases: access not granted, which logs "not connected", or access granted
        // with the service already running, which logs " connected running".
        Log.d("tryReconnect", serviceStatus);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Finishing in onStop means that leaving the screen destroys the activity, whether by
        // pressing Home or by opening one of the settings screens the fragment's dialogs and
        // ringer helpers launch. Returning later creates a fresh instance whose onCreate runs the
        // listener check and rebind again, and whose fragment re-reads every checkbox.
        finish();
    }

    /**
     * Static so that the platform can recreate it through its public no-argument constructor after
     * a configuration change or a process restart. Being static it holds no reference to the outer
     * instance and reaches the activity only through getActivity(), which is why the ad flag it
     * needs is a static field of the outer class.
     */
    public static class NotificationPreferencesFragment extends PreferenceFragment{

        /**
         * Banner view found in onCreateView; the ad request is loaded straight into it.
         */
        private AdView adView;


        /**
         * Calls mode list. Its value "0", "1" or "2" decides which of the two call text fields
         * below is enabled.
         */
        private ListPreference incomingCallsModePref;
        /**
         * Call text fields for mode "0" and mode "2". onCreate removes both from the alerts
         * category, so the many setEnabled calls on them change the state of rows that are no
         * longer displayed.
         */
        private EditTextPreference zeroCallModePref;
        private EditTextPreference dualCallModePref;

        /**
         * incomingSmsModePref and the fourteen ListPreference fields after it are all assigned the
         * preference found under incoming_mode_sms_key, so each of them names that same list.
         * Every setValueIndex(0) made through one of them resets the SMS mode list.
         */
        private ListPreference incomingSmsModePref;
        private ListPreference whatsappModePref;
        private ListPreference viberModePref;
        private ListPreference linePrefMode;
        private ListPreference gmailModePref;
        private ListPreference googleDuoModePref;
        private ListPreference tiktokModePref;
        private ListPreference signalModePref;
        private ListPreference clockModePref;
        private ListPreference skypeModePref;
        private ListPreference telegramModePref;
        private ListPreference hangoutsModePref;
        private ListPreference instagramModePref;
        private ListPreference messengerModePref;
        private ListPreference facebookModePref;
        /**
         * SMS text fields: unZeroSmsPref and dualZeroSmsPref are the ones enabled in mode "0",
         * dualSmsPref the one enabled in mode "1". All three are later removed from the alerts
         * category but stay referenced here.
         */
        private EditTextPreference unZeroSmsPref;
        private EditTextPreference dualZeroSmsPref;
        private EditTextPreference dualSmsPref;
        /**
         * One checkbox per notification source. Each is looked up in onCreate under its
         * incoming_key_ key and used by that source's change handler and its No button to force
         * the box unchecked.
         */
        private CheckBoxPreference smsKeyPref;
        private CheckBoxPreference whatsappKeyPref;
        private CheckBoxPreference viberKeyPref;
        private CheckBoxPreference lineKeyPref;
        private CheckBoxPreference gmailKeyPref;
        private CheckBoxPreference googleDuoKeyPref;
        private CheckBoxPreference tiktokKeyPref;
        private CheckBoxPreference signalKeyPref;
        private CheckBoxPreference clockKeyPref;
        private CheckBoxPreference skypeKeyPref;
        private CheckBoxPreference telegramKeyPref;
        private CheckBoxPreference hangoutsKeyPref;
        private CheckBoxPreference instagramKeyPref;
        private CheckBoxPreference messengerKeyPref;
        private CheckBoxPreference facebookKeyPref;
        /**
         * Percentage text field under tur_off_percentg; its handler checks the entered number
         * against the range 0 to 100.
         */
        private EditTextPreference percentagePref;
        /**
         * Checkbox under vibrate_alert_pref. Checking it asks for notification policy access;
         * unchecking it resets the ringer to normal.
         */
        private CheckBoxPreference vibrateAlertPref;
        /**
         * Checkbox under ring_alert_pref whose checked state is set by the ringer helpers: checked
         * after a switch to silent, unchecked after a switch to normal.
         */
        private CheckBoxPreference ringAlertPref;
        private static final Context unusedContext = null;

        /**
         * Restores RINGER_MODE_NORMAL and unchecks ringAlertPref. On API 23 and later this happens
         * only once the app holds notification policy access; without it the access screen opens
         * and nothing else changes. The platform can refuse ringer changes that would alter Do Not
         * Disturb state when that access is absent, which is why the check comes before
         * setRingerMode.
         */
        @TargetApi(Build.VERSION_CODES.N)
        private void setRingerNormal() {
            // Policy access exists only from API 23, so older devices go straight to
            // setRingerMode.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                NotificationManager notificationManager = (NotificationManager) getContext()
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                // The null check on notificationManager means that if the manager is unavailable, the
                // ringer change is still attempted.
                if (notificationManager != null && !notificationManager.isNotificationPolicyAccessGranted()) {
                    // A failure to open the access screen is ignored, and the early return still
                    // happens, so the ringer and the checkbox stay as they were.
                    try{startActivity(new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS));}catch (Exception e){}
                    return;
                }
            }
            ((AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE))
                    .setRingerMode(AudioManager.RINGER_MODE_NORMAL);
            // Unchecking keeps ringAlertPref in step with the ringer: the box reads checked only
            // after the helpers have switched the phone to silent. setChecked also saves the new
            // state, so it is still there on the next visit.
            ringAlertPref.setChecked(false);
        }

        /**
         * Mirror of setRingerNormal for RINGER_MODE_SILENT. It runs the same API 23 access check
         * with the same early return, and on success it checks ringAlertPref instead of unchecking
         * it.
         */
        @TargetApi(Build.VERSION_CODES.N)
        private void setRingerSilent() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                NotificationManager notificationManager = (NotificationManager) getContext()
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                if (notificationManager != null && !notificationManager.isNotificationPolicyAccessGranted()) {
                    try{startActivity(new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS));}catch (Exception e){}
                    return;
                }
            }
            ((AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE))
                    .setRingerMode(AudioManager.RINGER_MODE_SILENT);
            // The checked state records that the last ringer change made from this screen was to
            // silent.
            ringAlertPref.setChecked(true);
        }

        /**
         * Opens the access screen only when access is absent. It never changes the ringer or any
         * checkbox, and below API 23 it does nothing at all.
         */
        @TargetApi(Build.VERSION_CODES.N)
        private void requestNotificationPolicyAccess() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                NotificationManager notificationManager = (NotificationManager) getContext()
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                if (notificationManager != null && !notificationManager.isNotificationPolicyAccessGranted()) {
                    try{startActivity(new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS));}catch (Exception e){}
                }
            }
        }

        /**
         * Builds the preference tree and wires every listener in one pass. The order of steps
         * matters: later blocks use fields assigned earlier, such as unZeroSmsPref and
         * incomingSmsModePref, and each preference is looked up before it is removed from the
         * alerts category. Initial enabled states are computed once here; after that only the
         * change handlers keep them up to date.
         */
        @SuppressWarnings("deprecation")
        @SuppressLint("ApplySharedPref")
        @Override
        public void onCreate(final Bundle savedInstanceState) {

            super.onCreate(savedInstanceState);

            // Chooses one preference XML by language. getLanguage returns the lower-case language
            // code, so a pt_BR locale gives "pt" and loads flash_alert_call_prefpt. The tests run
            // in order and the first match wins; any other language loads R.xml.preferences. Every
            // variant must define the same keys, because the lookups that follow cast and
            // dereference them without null checks.
            if(Locale.getDefault().getLanguage().contains("fr")) {
                addPreferencesFromResource(R.xml.flash_alert_call_preffr);
            }else if(Locale.getDefault().getLanguage().contains("es")) {
                addPreferencesFromResource(R.xml.flash_alert_call_prefes);
            }else if(Locale.getDefault().getLanguage().contains("ru")) {
                addPreferencesFromResource(R.xml.flash_alert_call_prefru);
            }else if(Locale.getDefault().getLanguage().contains("vi")) {
                addPreferencesFromResource(R.xml.flash_alert_call_prefvi);
            }else if(Locale.getDefault().getLanguage().contains("uk")) {
                addPreferencesFromResource(R.xml.flash_alert_call_prefuk);
            }else if(Locale.getDefault().getLanguage().contains("it")) {
                addPreferencesFromResource(R.xml.flash_alert_call_prefit);
            }else if(Locale.getDefault().getLanguage().contains("tr")) {
                addPreferencesFromResource(R.xml.flash_alert_call_preftr);
            }else if(Locale.getDefault().getLanguage().contains("pt")) {
                addPreferencesFromResource(R.xml.flash_alert_call_prefpt);
            }else if(Locale.getDefault().getLanguage().contains("th")) {
                addPreferencesFromResource(R.xml.flash_alert_call_prefth);
            }else {
                addPreferencesFromResource(R.xml.preferences);
            }

            // Calls mode list. getValue is dereferenced at once, so every XML variant must give
            // this list a stored or default value.
            incomingCallsModePref = (ListPreference) getPreferenceManager().findPreference("incoming_calls_mod_key");
            String callMode = incomingCallsModePref.getValue();

            zeroCallModePref = (EditTextPreference) getPreferenceManager().findPreference("zero_call_mod");
            dualCallModePref = (EditTextPreference)getPreferenceManager().findPreference("deux_call_mode");
            // Initial mapping: "0" leaves only the zero field enabled, "1" disables both fields,
            // and "2" leaves only the dual field enabled. Any other value leaves both as loaded.
            // This step only ever disables, because nothing has changed the loaded state yet.
            if(callMode.equals("0")) {
                dualCallModePref.setEnabled(false);
            } else if(callMode.equals("1")) {
                dualCallModePref.setEnabled(false);
                zeroCallModePref.setEnabled(false);
            } else if(callMode.equals("2")) {
                zeroCallModePref.setEnabled(false);
            }


            // Runs before the new value is saved, so it works from newValue, not from getValue.
            // Unlike the initial mapping it also re-enables: "0" turns the zero field back on and
            // "2" turns the dual field back on. Values set in code with setValueIndex do not reach
            // this handler, so those call sites set the field states themselves.
            incomingCallsModePref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // A ListPreference reports the chosen entry value as a String, which is why
                    // the cast is safe here.
                    String incomingCallsMod = (String) newValue;
                    if (incomingCallsMod.equals("0")) {
                        dualCallModePref.setEnabled(false);
                        zeroCallModePref.setEnabled(true);
                    } else if (incomingCallsMod.equals("1")) {
                        zeroCallModePref.setEnabled(false);
                        dualCallModePref.setEnabled(false);
                    } else if (incomingCallsMod.equals("2")) {
                        zeroCallModePref.setEnabled(false);
                        dualCallModePref.setEnabled(true);
                    }

                    // True lets the list store the new mode.
                    return true;
                }

            });

            // alertsCategory is the apk_prefer category that holds the rows detached below. The
            // local zeroCallModePref and dualCallModePref hide the fields of the same names for
            // the rest of onCreate, but they name the same objects.
            PreferenceCategory alertsCategory = (PreferenceCategory)findPreference("apk_prefer");
            EditTextPreference zeroCallModePref = (EditTextPreference) findPreference("zero_call_mod");
            findPreference("apk_prefer");
            // Each lookup comes before its own removal, since findPreference no longer finds a
            // preference once it is detached. The removed rows still accept setEnabled calls,
            // which change their state without any visible effect.
            alertsCategory.removePreference(zeroCallModePref);
            EditTextPreference dualCallModePref = (EditTextPreference) findPreference("deux_call_mode");
            findPreference("apk_prefer");
            alertsCategory.removePreference(dualCallModePref);

            // The SMS mode list, whose change handler is registered below; setting starts with its
            // stored value.
            incomingSmsModePref = (ListPreference)getPreferenceManager().findPreference("incoming_mode_sms_key");
            String setting = incomingSmsModePref.getValue();

            whatsappModePref = (ListPreference)getPreferenceManager().findPreference("incoming_mode_sms_key");
            setting = whatsappModePref.getValue();

            viberModePref = (ListPreference)getPreferenceManager().findPreference("incoming_mode_sms_key");
            setting = viberModePref.getValue();

            linePrefMode = (ListPreference)getPreferenceManager().findPreference("incoming_mode_sms_key");
            setting = linePrefMode.getValue();

            gmailModePref = (ListPreference)getPreferenceManager().findPreference("incoming_mode_sms_key");
            setting = gmailModePref.getValue();

            googleDuoModePref = (ListPreference)getPreferenceManager().findPreference("incoming_mode_sms_key");
            setting = googleDuoModePref.getValue();

            tiktokModePref = (ListPreference)getPreferenceManager().findPreference("incoming_mode_sms_key");
            setting = tiktokModePref.getValue();

            signalModePref = (ListPreference)getPreferenceManager().findPreference("incoming_mode_sms_key");
            setting = signalModePref.getValue();

            clockModePref = (ListPreference)getPreferenceManager().findPreference("incoming_mode_sms_key");
            setting = clockModePref.getValue();

            skypeModePref = (ListPreference)getPreferenceManager().findPreference("incoming_mode_sms_key");
            setting = skypeModePref.getValue();

            telegramModePref = (ListPreference)getPreferenceManager().findPreference("incoming_mode_sms_key");
            setting = telegramModePref.getValue();

            hangoutsModePref = (ListPreference)getPreferenceManager().findPreference("incoming_mode_sms_key");
            setting = hangoutsModePref.getValue();

            instagramModePref = (ListPreference)getPreferenceManager().findPreference("incoming_mode_sms_key");
            setting = instagramModePref.getValue();

            messengerModePref = (ListPreference)getPreferenceManager().findPreference("incoming_mode_sms_key");
            setting = messengerModePref.getValue();

            facebookModePref = (ListPreference)getPreferenceManager().findPreference("incoming_mode_sms_key");
            setting = facebookModePref.getValue();

            // The three SMS text fields are looked up now, while still attached; they are detached
            // from the category a few steps later.
            unZeroSmsPref = (EditTextPreference)getPreferenceManager().findPreference("mode_un_zero_sms");
            dualZeroSmsPref = (EditTextPreference)getPreferenceManager().findPreference("mode_deux_zero_sms");
            dualSmsPref = (EditTextPreference)getPreferenceManager().findPreference("mode_deux_sms");
            // setting holds the value of the list under incoming_mode_sms_key, because every read
            // above uses that key. "0" disables dualSmsPref, "1" disables both zero fields, and
            // anything else leaves all three as loaded. setting must not be null for equals to
            // run.
            if(setting.equals("0")) {
                dualSmsPref.setEnabled(false);
            } else if(setting.equals("1")) {
                unZeroSmsPref.setEnabled(false);
                dualZeroSmsPref.setEnabled(false);
            }

            // Change handler for the SMS mode list. "0" enables the two zero fields and disables
            // dual, "1" does the opposite, and any other value changes nothing. It returns true so
            // that the choice is stored.
            incomingSmsModePref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    String incomingSmsMod = (String) newValue;
                    if(incomingSmsMod.equals("0")) {
                        dualSmsPref.setEnabled(false);
                        unZeroSmsPref.setEnabled(true);
                        dualZeroSmsPref.setEnabled(true);
                    }
                    else if(incomingSmsMod.equals("1")) {
                        unZeroSmsPref.setEnabled(false);
                        dualZeroSmsPref.setEnabled(false);
                        dualSmsPref.setEnabled(true);
                    }
                    return true;
                }

            });

            // The SMS mode list and its three text fields are detached from the alerts category.
            // The fields are looked up again first, and these are the same objects that the
            // handlers above and the master switch below operate on.
            ListPreference smsModePref = (ListPreference) findPreference("incoming_mode_sms_key");
            alertsCategory.removePreference(smsModePref);
            unZeroSmsPref = (EditTextPreference) findPreference("mode_un_zero_sms");
            alertsCategory.removePreference(unZeroSmsPref);
            dualZeroSmsPref = (EditTextPreference) findPreference("mode_deux_zero_sms");
            alertsCategory.removePreference(dualZeroSmsPref);
            dualSmsPref = (EditTextPreference) findPreference("mode_deux_sms");
            alertsCategory.removePreference(dualSmsPref);

            // Master switch for all flash alerts. Its checked state comes from
            // MainActivity.getBooleanPreference with a default of true and is written back through
            // setChecked, which also saves it.
            final CheckBoxPreference FlashAlertPref = (CheckBoxPreference)getPreferenceManager().findPreference("flash_alert_pref");
            FlashAlertPref.setChecked(MainActivity.getBooleanPreference(getActivity(), "flash_alert_pref", true));
            // With the master switch off, every dependent row starts disabled. The calls checkbox
            // and mode list are always disabled; the fifteen source checkboxes only on API 18 and
            // later, where notification listening exists. The locals declared here hide fields of
            // the same names but find the same preferences by key.
            if(!FlashAlertPref.isChecked()) {
                final CheckBoxPreference incomingCallsPref = (CheckBoxPreference)findPreference("incoming_calls_key");
                incomingCallsPref.setEnabled(false);
                final ListPreference incomingCallsModePref = (ListPreference)findPreference("incoming_calls_mod_key");
                incomingCallsModePref.setEnabled(false);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    final CheckBoxPreference incomingSmsPref = (CheckBoxPreference)findPreference("incoming_key_sms");
                    incomingSmsPref.setEnabled(false);
                    final CheckBoxPreference incomingWhatsappPref = (CheckBoxPreference)findPreference("incoming_key_whatsapp");
                    incomingWhatsappPref.setEnabled(false);
                    final CheckBoxPreference incomingSkypePref = (CheckBoxPreference)findPreference("incoming_key_skype");
                    incomingSkypePref.setEnabled(false);
                    final CheckBoxPreference incomingViberPref = (CheckBoxPreference)findPreference("incoming_key_viber");
                    incomingViberPref.setEnabled(false);
                    final CheckBoxPreference incomingLinePref = (CheckBoxPreference)findPreference("incoming_key_Line");
                    incomingLinePref.setEnabled(false);
                    final CheckBoxPreference incomingClockPref = (CheckBoxPreference)findPreference("incoming_key_Clock");
                    incomingClockPref.setEnabled(false);
                    final CheckBoxPreference incomingSignalPref = (CheckBoxPreference)findPreference("incoming_key_Signal");
                    incomingSignalPref.setEnabled(false);
                    final CheckBoxPreference incomingGmailPref = (CheckBoxPreference)findPreference("incoming_key_Gmail");
                    incomingGmailPref.setEnabled(false);
                    final CheckBoxPreference incomingGoogleDuoPref = (CheckBoxPreference)findPreference("incoming_key_GoogleDuo");
                    incomingGoogleDuoPref.setEnabled(false);
                    final CheckBoxPreference incomingTiktokPref = (CheckBoxPreference)findPreference("incoming_key_Tiktok");
                    incomingTiktokPref.setEnabled(false);
                    final CheckBoxPreference incomingHangoutsPref = (CheckBoxPreference)findPreference("incoming_key_hangouts");
                    incomingHangoutsPref.setEnabled(false);
                    final CheckBoxPreference incomingtelegramPref = (CheckBoxPreference)findPreference("incoming_key_telegram");
                    incomingtelegramPref.setEnabled(false);
                    final CheckBoxPreference incomingInstagramPref = (CheckBoxPreference)findPreference("incoming_key_instagram");
                    incomingInstagramPref.setEnabled(false);
                    final CheckBoxPreference incomingFacebookPref = (CheckBoxPreference)findPreference("incoming_key_facebook");
                    incomingFacebookPref.setEnabled(false);
                    final CheckBoxPreference incomingMessengerPref = (CheckBoxPreference)findPreference("incoming_key_messenger");
                    incomingMessengerPref.setEnabled(false);
                }
                // These two go through the local references from the removal step, which point at
                // the same call text field objects as the fields.
                zeroCallModePref.setEnabled(false);
                dualCallModePref.setEnabled(false);
            }

            // Handles the user flipping the master switch. newValue arrives as a Boolean, and
            // Boolean.valueOf(String.valueOf(newValue)) is true only when it prints as "true",
            // ignoring case, so every dependent row follows the new state. It runs before the
            // switch's own value is saved.
            FlashAlertPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    final CheckBoxPreference incomingCallsPref = (CheckBoxPreference)findPreference("incoming_calls_key");
                    incomingCallsPref.setEnabled(Boolean.valueOf(String.valueOf(newValue)));
                    final ListPreference incomingCallsModePref = (ListPreference)findPreference("incoming_calls_mod_key");
                    incomingCallsModePref.setEnabled(Boolean.valueOf(String.valueOf(newValue)));
                    // The source checkboxes change only on API 18 and later, matching the initial
                    // disabling above. Below that they keep whatever state they already have.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        final CheckBoxPreference incomingSmsPref = (CheckBoxPreference)findPreference("incoming_key_sms");
                        incomingSmsPref.setEnabled(Boolean.valueOf(String.valueOf(newValue)));
                        final CheckBoxPreference incomingWhatsappPref = (CheckBoxPreference)findPreference("incoming_key_whatsapp");
                        incomingWhatsappPref.setEnabled(Boolean.valueOf(String.valueOf(newValue)));
                        final CheckBoxPreference incomingViberPref = (CheckBoxPreference)findPreference("incoming_key_viber");
                        incomingViberPref.setEnabled(Boolean.valueOf(String.valueOf(newValue)));
                        final CheckBoxPreference incomingTiktokPref = (CheckBoxPreference)findPreference("incoming_key_Tiktok");
                        incomingTiktokPref.setEnabled(Boolean.valueOf(String.valueOf(newValue)));
                        final CheckBoxPreference incomingGmailPref = (CheckBoxPreference)findPreference("incoming_key_Gmail");
                        incomingGmailPref.setEnabled(Boolean.valueOf(String.valueOf(newValue)));
                        final CheckBoxPreference incomingGoogleDuoPref = (CheckBoxPreference)findPreference("incoming_key_GoogleDuo");
                        incomingGoogleDuoPref.setEnabled(Boolean.valueOf(String.valueOf(newValue)));
                        final CheckBoxPreference incomingSignalPref = (CheckBoxPreference)findPreference("incoming_key_Signal");
                        incomingSignalPref.setEnabled(Boolean.valueOf(String.valueOf(newValue)));
                        final CheckBoxPreference incomingClockPref = (CheckBoxPreference)findPreference("incoming_key_Clock");
                        incomingClockPref.setEnabled(Boolean.valueOf(String.valueOf(newValue)));
                        final CheckBoxPreference incomingLinePref = (CheckBoxPreference)findPreference("incoming_key_Line");
                        incomingLinePref.setEnabled(Boolean.valueOf(String.valueOf(newValue)));
                        final CheckBoxPreference incomingSkypePref = (CheckBoxPreference)findPreference("incoming_key_skype");
                        incomingSkypePref.setEnabled(Boolean.valueOf(String.valueOf(newValue)));
                        final CheckBoxPreference incomingtelegramPref = (CheckBoxPreference)findPreference("incoming_key_telegram");
                        incomingtelegramPref.setEnabled(Boolean.valueOf(String.valueOf(newValue)));
                        final CheckBoxPreference incomingHangoutsPref = (CheckBoxPreference)findPreference("incoming_key_hangouts");
                        incomingHangoutsPref.setEnabled(Boolean.valueOf(String.valueOf(newValue)));
                        final CheckBoxPreference incomingInstagramPref = (CheckBoxPreference)findPreference("incoming_key_instagram");
                        incomingInstagramPref.setEnabled(Boolean.valueOf(String.valueOf(newValue)));
                        final CheckBoxPreference incomingFacebookPref = (CheckBoxPreference)findPreference("incoming_key_facebook");
                        incomingFacebookPref.setEnabled(Boolean.valueOf(String.valueOf(newValue)));
                        final CheckBoxPreference incomingMessengerPref = (CheckBoxPreference)findPreference("incoming_key_messenger");
                        incomingMessengerPref.setEnabled(Boolean.valueOf(String.valueOf(newValue)));
                    }

                    // The call and SMS text fields are put into the mode "0" layout: the zero
                    // fields follow the switch and the dual fields are always disabled, to match
                    // the reset of both mode lists to their first entry just after.
                    zeroCallModePref.setEnabled(Boolean.valueOf(String.valueOf(newValue)));
                    dualCallModePref.setEnabled(false);
                    unZeroSmsPref.setEnabled(Boolean.valueOf(String.valueOf(newValue)));
                    dualZeroSmsPref.setEnabled(Boolean.valueOf(String.valueOf(newValue)));
                    dualSmsPref.setEnabled(false);

                    // setValueIndex stores each list's first entry without calling its change
                    // handler, so the field states set just above are what remain after a
                    // master-switch toggle. They match the handlers' layout for mode "0" when that
                    // first entry's value is "0".
                    incomingCallsModePref.setValueIndex(0);
                    incomingSmsModePref.setValueIndex(0);
                    // True lets the switch save newValue; the changes above have already been
                    // applied in either case.
                    return true;
                }

            });

            // Calls checkbox, set up like the master switch from MainActivity.getBooleanPreference
            // with a default of true. When it starts unchecked, the mode list and both call text
            // fields are disabled whatever mode is stored.
            final CheckBoxPreference incomingCallsPref = (CheckBoxPreference)getPreferenceManager().findPreference("incoming_calls_key");
            incomingCallsPref.setChecked(MainActivity.getBooleanPreference(getActivity(), "incoming_calls_key", true));
            if(!incomingCallsPref.isChecked()) {
                final ListPreference incomingCallsModePref = (ListPreference)findPreference("incoming_calls_mod_key");
                incomingCallsModePref.setEnabled(false);
                zeroCallModePref.setEnabled(false);
                dualCallModePref.setEnabled(false);
            }

            // Toggling calls enables or disables the mode list and the zero field, always disables
            // the dual field, and resets the mode list to its first entry. The result is the same
            // mode "0" layout that the master switch produces. It returns true so that the
            // checkbox value is saved.
            incomingCallsPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    final ListPreference incomingCallsModePref = (ListPreference)findPreference("incoming_calls_mod_key");
                    incomingCallsModePref.setEnabled(Boolean.valueOf(String.valueOf(newValue)));
                    zeroCallModePref.setEnabled(Boolean.valueOf(String.valueOf(newValue)));
                    dualCallModePref.setEnabled(false);
                    incomingCallsModePref.setValueIndex(0);

                    return true;
                }

            });

            // smsKeyPref and incomingSmsPref both refer to the one checkbox under
            // incoming_key_sms. The handler unchecks it through smsKeyPref, while incomingSmsPref
            // carries the handler and the initial state.
            smsKeyPref = (CheckBoxPreference)getPreferenceManager().findPreference("incoming_key_sms");
            final CheckBoxPreference incomingSmsPref = (CheckBoxPreference)getPreferenceManager().findPreference("incoming_key_sms");
            incomingSmsPref.setChecked(MainActivity.getBooleanPreference(getActivity(), "incoming_key_sms", true));
            // An SMS checkbox that starts unchecked disables all three SMS text fields and stores
            // the first entry of the SMS mode list; that reset does not call the mode list's
            // handler.
            if(!incomingSmsPref.isChecked()) {
                unZeroSmsPref.setEnabled(false);
                dualZeroSmsPref.setEnabled(false);
                dualSmsPref.setEnabled(false);
                incomingSmsModePref.setValueIndex(0);
            }
            // Without granted notification access the box is forced unchecked on every visit, and
            // setChecked saves that, so the stored value reads disabled afterwards. This test uses
            // only the list of granted packages; whether the service is running is checked later,
            // inside the handler.
            if(!NotificationManagerCompat.getEnabledListenerPackages(getActivity().getApplicationContext()).contains("call.sms.flash.alert")) {
                smsKeyPref.setChecked(false);}

            // Toggling a notification-based source first checks that the listener service is
            // running. If it is not, the checkbox is unchecked, the change is refused and a
            // dialog offers the listener settings screen. The same pattern repeats for each source
            // below.
            incomingSmsPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // Builder and message stay null on the success path and are filled in only
                    // when the dialog is needed.
                    AlertDialog.Builder alertDialogBuilder = null;
                    String message = null;

                    // 3 marks that the notification listener service is running
                    int extraTryReconnectSMS = 0;
                    // Runs the same class-name scan as isServiceRunning, written out inline. Below
                    // API 18 the scan is skipped, the counter stays 0, and every toggle is refused
                    // with the dialog.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        ActivityManager manager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
                        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                            if (NotificationServices.class.getName().equals(service.service.getClassName())) {
                                extraTryReconnectSMS = 3;
                            }
                        }
                    }
                    // Success path: the two SMS zero fields follow newValue and dualSmsPref is
                    // disabled, the mode "0" layout. These fields are detached from the category,
                    // so the visible effect is only that the checkbox change goes through.
                    if(extraTryReconnectSMS==3) {
                        smsKeyPref.setDefaultValue("1");
                        unZeroSmsPref.setEnabled(Boolean.valueOf(String.valueOf(newValue)));
                        dualZeroSmsPref.setEnabled(Boolean.valueOf(String.valueOf(newValue)));
                        dualSmsPref.setEnabled(false);
                    }else {
                        // Failure path: the box is unchecked here and false is returned below, so
                        // the framework discards newValue. Traced with the service stopped: if the
                        // user unchecks, setChecked(false) runs, the dialog still appears and the
                        // box ends unchecked as asked; if the user checks, the box stays unchecked
                        // and the dialog offers the settings screen.
                        smsKeyPref.setChecked(false);

                        alertDialogBuilder = new AlertDialog.Builder(getActivity());
                        LayoutInflater li = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                        // The message uses the same first-match language test as the XML choice
                        // but over a wider set: it adds ro, de, ar and in, and falls back to
                        // English. A de_DE locale gives "de", so the dialog text is German while
                        // the preferences come from R.xml.preferences.
                        if(Locale.getDefault().getLanguage().contains("fr")) {
                            message = "Veuillez autoriser l'accès aux notifications pour: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("es")) {
                            message = "Por favor, permita el acceso de notificación para: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("ru")) {
                            message = "\u041f\u043e\u0436\u0430\u043b\u0443\u0439\u0441\u0442\u0430, \u0440\u0430\u0437\u0440\u0435\u0448\u0438\u0442\u0435 \u0434\u043e\u0441\u0442\u0443\u043f \u043a \u0443\u0432\u0435\u0434\u043e\u043c\u043b\u0435\u043d\u0438\u044e \u0434\u043b\u044f: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("vi")) {
                            message = "Vui lòng cho phép truy cập thông báo cho: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("tr")) {
                            message = "Lütfen Bildirim Erişimine İzin Verin: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("pt")) {
                            message = "Por favor, permita o acesso à notificação para: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("uk")) {
                            message = "\u0414\u043e\u0437\u0432\u043e\u043b\u044c\u0442\u0435 \u0434\u043e\u0441\u0442\u0443\u043f \u0434\u043e \u0441\u043f\u043e\u0432\u0456\u0449\u0435\u043d\u043d\u044f \u0434\u043b\u044f: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("th")) {
                            message = "\u0e42\u0e42\u0e1b\u0e23\u0e14\u0e2d\u0e19\u0e38\u0e0d\u0e32\u0e15\u0e01\u0e32\u0e23\u0e40\u0e02\u0e49\u0e32\u0e16\u0e36\u0e07\u0e01\u0e32\u0e23\u0e41\u0e08\u0e49\u0e07\u0e40\u0e15\u0e37\u0e2d\u0e19\u0e2a\u0e33\u0e2b\u0e23\u0e31\u0e1a: Flash Alert on Call !";

                        }else if(Locale.getDefault().getLanguage().contains("ro")) {
                            message = "V\u0103 rug\u0103m s\u0103 permite\u021bi accesul la notificare: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("de")) {
                            message = "Bitte erlauben Sie den Benachrichtigungszugang für: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("ar")) {
                            message ="\u064a\u0631\u062c\u0649 \u0627\u0644\u0633\u0645\u0627\u062d \u0628\u0627\u0644\u0648\u0635\u0648\u0644 \u0627\u0644\u0649 \u0627\u0644\u0627\u0634\u0639\u0627\u0631\u0627\u062a : Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("in")) {
                            message ="Harap izinkan Akses Pemberitahuan Untuk: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("it")) {
                            message ="Si prega di consentire l'accesso di notifica per: Flash Alert on Call !";
                        }else {
                            message = "Please allow Notification Access For: Flash Alert on Call !";
                        }
                        // The activity's findViewById result is passed as the root. When it is
                        // null, inflate returns the new layout unattached, and setView then places
                        // it in the dialog.
                        View dialogLayout = li.inflate(R.layout.flash_alert_xiaomi, (ViewGroup)getActivity().findViewById(R.id.flash_alert_xiaomi));
                        alertDialogBuilder.setView(dialogLayout);
                        // Builds and shows the dialog in one chain. show() returns at once, so the
                        // handler's return value is decided before the user presses either button.
                        alertDialogBuilder.setMessage(message)
                                .setIcon(R.drawable.ic_launcher)
                                .setTitle("FLASH ALERT !")
                                .setPositiveButton("|   Yes  >>>",new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        System.out.println("positive");
                                        // Yes opens the system notification listener settings by
                                        // its action string, only on API 18 and later; on older
                                        // devices the click just closes the dialog. Failures to
                                        // start the screen are caught and ignored.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                                            try {
                                                Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                                                startActivity(intent);
                                            } catch (Exception e) {
                                                try {
                                                    Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                                                    startActivity(intent);
                                                } catch (Exception e2) {}
                                            }
                                        }
                                    }
                                })
                                .setNegativeButton("No",new DialogInterface.OnClickListener() {

                                    // No applies the unchecked state again through smsKeyPref.
                                    // Closing the dialog with back or an outside tap skips this
                                    // and leaves the same unchecked state set on the failure path.
                                    public void onClick(DialogInterface dialog, int id) {
                                        System.out.println("No");
                                        smsKeyPref.setChecked(false);
                                    }
                                })
                                .show();
                    }
                    // True only when the service was found, which lets the checkbox store
                    // newValue; false keeps the unchecked state set above.
                    return extraTryReconnectSMS==3;
                }

            });

            // Checkbox under incoming_key_whatsapp, held twice: whatsappKeyPref is used to force
            // it unchecked, and incomingWhatsappPref carries its initial state and handler.
            whatsappKeyPref =(CheckBoxPreference)getPreferenceManager().findPreference("incoming_key_whatsapp");
            final CheckBoxPreference incomingWhatsappPref = (CheckBoxPreference)getPreferenceManager().findPreference("incoming_key_whatsapp");
            incomingWhatsappPref.setChecked(MainActivity.getBooleanPreference(getActivity(), "incoming_key_whatsapp", true));
            // whatsappModePref is the list under incoming_mode_sms_key, so a whatsapp box that
            // starts unchecked resets the SMS mode list to its first entry.
            if(!incomingWhatsappPref.isChecked()) {
                whatsappModePref.setValueIndex(0);
            }
            // Without granted notification access the box is saved as unchecked before the screen
            // appears, whatever value was stored before.
            if(!NotificationManagerCompat.getEnabledListenerPackages(getActivity().getApplicationContext()).contains("call.sms.flash.alert")) {
                whatsappKeyPref.setChecked(false);}

            // Unlike the SMS handler, success here changes nothing except the checkbox itself:
            // this source has no dependent fields, so a running service only means newValue is
            // accepted.
            incomingWhatsappPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    AlertDialog.Builder alertDialogBuilder = null ;
                    String message = null;
                    // Set to 3 when any running service carries NotificationServices' class name.
                    // The loop does not stop at a match, but nothing in it can reset the value.
                    int extraTryReconnectWhatsapp = 0;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        ActivityManager manager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
                        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                            if (NotificationServices.class.getName().equals(service.service.getClassName())) {
                                extraTryReconnectWhatsapp = 3;
                            }
                        }
                    }
                    // The test is reversed compared with the SMS block: the not-running case is
                    // handled inside the if, and the running case falls through to the return.
                    if(extraTryReconnectWhatsapp!=3) {
                        whatsappKeyPref.setChecked(false);

                        alertDialogBuilder = new AlertDialog.Builder(getActivity());
                        LayoutInflater li = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                        // Same language table and strings as the SMS dialog. Each handler holds
                        // its own set, so editing one leaves the others as they are.
                        if(Locale.getDefault().getLanguage().contains("fr")) {
                            message = "Veuillez autoriser l'accès aux notifications pour: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("es")) {
                            message = "Por favor, permita el acceso de notificación para: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("ru")) {
                            message = "\u041f\u043e\u0436\u0430\u043b\u0443\u0439\u0441\u0442\u0430, \u0440\u0430\u0437\u0440\u0435\u0448\u0438\u0442\u0435 \u0434\u043e\u0441\u0442\u0443\u043f \u043a \u0443\u0432\u0435\u0434\u043e\u043c\u043b\u0435\u043d\u0438\u044e \u0434\u043b\u044f: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("vi")) {
                            message = "Vui lòng cho phép truy cập thông báo cho: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("tr")) {
                            message = "Lütfen Bildirim Erişimine İzin Verin: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("pt")) {
                            message = "Por favor, permita o acesso à notificação para: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("uk")) {
                            message = "\u0414\u043e\u0437\u0432\u043e\u043b\u044c\u0442\u0435 \u0434\u043e\u0441\u0442\u0443\u043f \u0434\u043e \u0441\u043f\u043e\u0432\u0456\u0449\u0435\u043d\u043d\u044f \u0434\u043b\u044f: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("th")) {
                            message = "\u0e42\u0e42\u0e1b\u0e23\u0e14\u0e2d\u0e19\u0e38\u0e0d\u0e32\u0e15\u0e01\u0e32\u0e23\u0e40\u0e02\u0e49\u0e32\u0e16\u0e36\u0e07\u0e01\u0e32\u0e23\u0e41\u0e08\u0e49\u0e07\u0e40\u0e15\u0e37\u0e2d\u0e19\u0e2a\u0e33\u0e2b\u0e23\u0e31\u0e1a: Flash Alert on Call !";

                        }else if(Locale.getDefault().getLanguage().contains("ro")) {
                            message = "V\u0103 rug\u0103m s\u0103 permite\u021bi accesul la notificare: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("de")) {
                            message = "Bitte erlauben Sie den Benachrichtigungszugang für: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("ar")) {
                            message ="\u064a\u0631\u062c\u0649 \u0627\u0644\u0633\u0645\u0627\u062d \u0628\u0627\u0644\u0648\u0635\u0648\u0644 \u0627\u0644\u0649 \u0627\u0644\u0627\u0634\u0639\u0627\u0631\u0627\u062a : Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("in")) {
                            message ="Harap izinkan Akses Pemberitahuan Untuk: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("it")) {
                            message ="Si prega di consentire l'accesso di notifica per: Flash Alert on Call !";
                        }else {
                            message = "Please allow Notification Access For: Flash Alert on Call !";
                        }
                        View dialogLayout = li.inflate(R.layout.flash_alert_xiaomi, (ViewGroup)getActivity().findViewById(R.id.flash_alert_xiaomi));
                        alertDialogBuilder.setView(dialogLayout);
                        // Only the message is localized; the title and both button labels are the
                        // same English literals in every language.
                        alertDialogBuilder.setMessage(message)
                                .setIcon(R.drawable.ic_launcher)
                                .setTitle("FLASH ALERT !")
                                .setPositiveButton("|   Yes  >>>",new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        System.out.println("positive");
                                        // Yes reaches the listener settings screen only on API 18
                                        // and later.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                                            try {
                                                Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                                                startActivity(intent);
                                            } catch (Exception e) {
                                                try {
                                                    Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                                                    startActivity(intent);
                                                } catch (Exception e2) {}
                                            }
                                        }
                                    }
                                })
                                .setNegativeButton("No",new DialogInterface.OnClickListener() {

                                    // No writes unchecked through whatsappKeyPref.
                                    public void onClick(DialogInterface dialog, int id) {
                                        System.out.println("No");
                                        whatsappKeyPref.setChecked(false);
                                    }
                                })
                                .show();
                    }
                    // Accepts the toggle only when the scan above found the service.
                    return extraTryReconnectWhatsapp==3;
                }

            });

            // Both lookups use incoming_key_Tiktok with a capital T. Preference keys are
            // case-sensitive, so this string must match the XML and the key passed to
            // MainActivity.getBooleanPreference exactly.
            tiktokKeyPref =(CheckBoxPreference)getPreferenceManager().findPreference("incoming_key_Tiktok");
            final CheckBoxPreference incomingTiktokPref = (CheckBoxPreference)getPreferenceManager().findPreference("incoming_key_Tiktok");
            incomingTiktokPref.setChecked(MainActivity.getBooleanPreference(getActivity(), "incoming_key_Tiktok", true));
            // tiktokModePref is also the SMS mode list, so this reset acts on
            // incoming_mode_sms_key, not on a list of its own; setValueIndex saves the first
            // entry's value.
            if(!incomingTiktokPref.isChecked()) {
                tiktokModePref.setValueIndex(0);
            }
            // Order matters: the stored state is applied first and then overridden by the access
            // test, so a device without granted access always shows this box unchecked.
            if(!NotificationManagerCompat.getEnabledListenerPackages(getActivity().getApplicationContext()).contains("call.sms.flash.alert")) {
                tiktokKeyPref.setChecked(false);}

            // Gates the change on the service scan. Like the other source handlers it never reads
            // newValue, so checking and unchecking are treated the same way.
            incomingTiktokPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {

                    AlertDialog.Builder alertDialogBuilder = null ;
                    String message = null;
                    int extraTryReconnectTiktok = 0;
                    // Worked case on API 16: the branch is skipped, extraTryReconnectTiktok stays
                    // 0, the box is unchecked and the dialog appears even when the user was only
                    // turning the box off.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        ActivityManager manager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
                        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                            if (NotificationServices.class.getName().equals(service.service.getClassName())) {
                                extraTryReconnectTiktok = 3;
                            }
                        }
                    }
                    // Any value other than 3 counts as not running; 0 is the only other value this
                    // code can produce.
                    if(extraTryReconnectTiktok!=3) {
                        tiktokKeyPref.setChecked(false);

                        alertDialogBuilder = new AlertDialog.Builder(getActivity());
                        LayoutInflater li = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                        // The message for this source is the same text the SMS handler uses for
                        // each language.
                        if(Locale.getDefault().getLanguage().contains("fr")) {
                            message = "Veuillez autoriser l'accès aux notifications pour: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("es")) {
                            message = "Por favor, permita el acceso de notificación para: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("ru")) {
                            message = "\u041f\u043e\u0436\u0430\u043b\u0443\u0439\u0441\u0442\u0430, \u0440\u0430\u0437\u0440\u0435\u0448\u0438\u0442\u0435 \u0434\u043e\u0441\u0442\u0443\u043f \u043a \u0443\u0432\u0435\u0434\u043e\u043c\u043b\u0435\u043d\u0438\u044e \u0434\u043b\u044f: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("vi")) {
                            message = "Vui lòng cho phép truy cập thông báo cho: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("tr")) {
                            message = "Lütfen Bildirim Erişimine İzin Verin: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("pt")) {
                            message = "Por favor, permita o acesso à notificação para: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("uk")) {
                            message = "\u0414\u043e\u0437\u0432\u043e\u043b\u044c\u0442\u0435 \u0434\u043e\u0441\u0442\u0443\u043f \u0434\u043e \u0441\u043f\u043e\u0432\u0456\u0449\u0435\u043d\u043d\u044f \u0434\u043b\u044f: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("th")) {
                            message = "\u0e42\u0e42\u0e1b\u0e23\u0e14\u0e2d\u0e19\u0e38\u0e0d\u0e32\u0e15\u0e01\u0e32\u0e23\u0e40\u0e02\u0e49\u0e32\u0e16\u0e36\u0e07\u0e01\u0e32\u0e23\u0e41\u0e08\u0e49\u0e07\u0e40\u0e15\u0e37\u0e2d\u0e19\u0e2a\u0e33\u0e2b\u0e23\u0e31\u0e1a: Flash Alert on Call !";

                        }else if(Locale.getDefault().getLanguage().contains("ro")) {
                            message = "V\u0103 rug\u0103m s\u0103 permite\u021bi accesul la notificare: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("de")) {
                            message = "Bitte erlauben Sie den Benachrichtigungszugang für: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("ar")) {
                            message ="\u064a\u0631\u062c\u0649 \u0627\u0644\u0633\u0645\u0627\u062d \u0628\u0627\u0644\u0648\u0635\u0648\u0644 \u0627\u0644\u0649 \u0627\u0644\u0627\u0634\u0639\u0627\u0631\u0627\u062a : Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("in")) {
                            message ="Harap izinkan Akses Pemberitahuan Untuk: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("it")) {
                            message ="Si prega di consentire l'accesso di notifica per: Flash Alert on Call !";
                        }else {
                            message = "Please allow Notification Access For: Flash Alert on Call !";
                        }
                        View dialogLayout = li.inflate(R.layout.flash_alert_xiaomi, (ViewGroup)getActivity().findViewById(R.id.flash_alert_xiaomi));
                        alertDialogBuilder.setView(dialogLayout);
                        alertDialogBuilder.setMessage(message)
                                .setIcon(R.drawable.ic_launcher)
                                .setTitle("FLASH ALERT !")
                                .setPositiveButton("|   Yes  >>>",new DialogInterface.OnClickListener() {
                                    // On Android, println output goes to logcat under the
                                    // System.out tag; it is the only trace of which button was
                                    // pressed.
                                    public void onClick(DialogInterface dialog, int id) {
                                        System.out.println("positive");
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                                            try {
                                                Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                                                startActivity(intent);
                                            } catch (Exception e) {
                                                try {
                                                    Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                                                    startActivity(intent);
                                                } catch (Exception e2) {}
                                            }
                                        }
                                    }
                                })
                                .setNegativeButton("No",new DialogInterface.OnClickListener() {

                                    // No repeats the uncheck through tiktokKeyPref; the box was
                                    // already unchecked before the dialog was built.
                                    public void onClick(DialogInterface dialog, int id) {
                                        System.out.println("No");
                                        tiktokKeyPref.setChecked(false);
                                    }
                                })
                                .show();
                    }
                    // The returned boolean tells the framework whether to save newValue.
                    return extraTryReconnectTiktok==3;
                }

            });

            // Checkbox under incoming_key_GoogleDuo; the second cast yields the same object as
            // googleDuoKeyPref.
            googleDuoKeyPref =(CheckBoxPreference)getPreferenceManager().findPreference("incoming_key_GoogleDuo");
            final CheckBoxPreference incomingGoogleDuoPref = (CheckBoxPreference)getPreferenceManager().findPreference("incoming_key_GoogleDuo");
            incomingGoogleDuoPref.setChecked(MainActivity.getBooleanPreference(getActivity(), "incoming_key_GoogleDuo", true));
            // A box stored as unchecked resets the list behind googleDuoModePref, which is
            // incoming_mode_sms_key, to its first entry each time the screen opens.
            if(!incomingGoogleDuoPref.isChecked()) {
                googleDuoModePref.setValueIndex(0);

            }
            // Each source block makes its own getEnabledListenerPackages call instead of sharing
            // one result; all of them test for the same package name.
            if(!NotificationManagerCompat.getEnabledListenerPackages(getActivity().getApplicationContext()).contains("call.sms.flash.alert")) {
                googleDuoKeyPref.setChecked(false);}

            // Same gate as the other sources, using its own counter, extraTryReconnectGoogleDuo.
            incomingGoogleDuoPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    AlertDialog.Builder alertDialogBuilder = null ;
                    String message = null;
                    int extraTryReconnectGoogleDuo = 0;
                    // getActivity() supplies the ActivityManager here. The handler runs on a user
                    // click, while the fragment is attached to the activity.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        ActivityManager manager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
                        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                            if (NotificationServices.class.getName().equals(service.service.getClassName())) {
                                extraTryReconnectGoogleDuo = 3;
                            }
                        }
                    }
                    // On refusal, googleDuoKeyPref is unchecked before the dialog is built, so the
                    // saved value is false even if the user leaves without answering.
                    if(extraTryReconnectGoogleDuo!=3) {
                        googleDuoKeyPref.setChecked(false);

                        alertDialogBuilder = new AlertDialog.Builder(getActivity());
                        LayoutInflater li = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                        // Language codes are tested with contains, so "pt" matches its branch and
                        // an unlisted code such as "ja" falls through to the English text.
                        if(Locale.getDefault().getLanguage().contains("fr")) {
                            message = "Veuillez autoriser l'accès aux notifications pour: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("es")) {
                            message = "Por favor, permita el acceso de notificación para: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("ru")) {
                            message = "\u041f\u043e\u0436\u0430\u043b\u0443\u0439\u0441\u0442\u0430, \u0440\u0430\u0437\u0440\u0435\u0448\u0438\u0442\u0435 \u0434\u043e\u0441\u0442\u0443\u043f \u043a \u0443\u0432\u0435\u0434\u043e\u043c\u043b\u0435\u043d\u0438\u044e \u0434\u043b\u044f: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("vi")) {
                            message = "Vui lòng cho phép truy cập thông báo cho: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("tr")) {
                            message = "Lütfen Bildirim Erişimine İzin Verin: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("pt")) {
                            message = "Por favor, permita o acesso à notificação para: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("uk")) {
                            message = "\u0414\u043e\u0437\u0432\u043e\u043b\u044c\u0442\u0435 \u0434\u043e\u0441\u0442\u0443\u043f \u0434\u043e \u0441\u043f\u043e\u0432\u0456\u0449\u0435\u043d\u043d\u044f \u0434\u043b\u044f: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("th")) {
                            message = "\u0e42\u0e42\u0e1b\u0e23\u0e14\u0e2d\u0e19\u0e38\u0e0d\u0e32\u0e15\u0e01\u0e32\u0e23\u0e40\u0e02\u0e49\u0e32\u0e16\u0e36\u0e07\u0e01\u0e32\u0e23\u0e41\u0e08\u0e49\u0e07\u0e40\u0e15\u0e37\u0e2d\u0e19\u0e2a\u0e33\u0e2b\u0e23\u0e31\u0e1a: Flash Alert on Call !";

                        }else if(Locale.getDefault().getLanguage().contains("ro")) {
                            message = "V\u0103 rug\u0103m s\u0103 permite\u021bi accesul la notificare: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("de")) {
                            message = "Bitte erlauben Sie den Benachrichtigungszugang für: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("ar")) {
                            message ="\u064a\u0631\u062c\u0649 \u0627\u0644\u0633\u0645\u0627\u062d \u0628\u0627\u0644\u0648\u0635\u0648\u0644 \u0627\u0644\u0649 \u0627\u0644\u0627\u0634\u0639\u0627\u0631\u0627\u062a : Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("in")) {
                            message ="Harap izinkan Akses Pemberitahuan Untuk: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("it")) {
                            message ="Si prega di consentire l'accesso di notifica per: Flash Alert on Call !";
                        }else {
                            message = "Please allow Notification Access For: Flash Alert on Call !";
                        }
                        View dialogLayout = li.inflate(R.layout.flash_alert_xiaomi, (ViewGroup)getActivity().findViewById(R.id.flash_alert_xiaomi));
                        alertDialogBuilder.setView(dialogLayout);
                        alertDialogBuilder.setMessage(message)
                                .setIcon(R.drawable.ic_launcher)
                                .setTitle("FLASH ALERT !")
                                .setPositiveButton("|   Yes  >>>",new DialogInterface.OnClickListener() {
                                    // Yes starts the listener settings screen from this fragment.
                                    // The host activity's onStop then finishes it, so going back
                                    // from settings does not resume this screen; opening it again
                                    // runs a fresh access check.
                                    public void onClick(DialogInterface dialog, int id) {
                                        System.out.println("positive");
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                                            try {
                                                Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                                                startActivity(intent);
                                            } catch (Exception e) {
                                                try {
                                                    Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                                                    startActivity(intent);
                                                } catch (Exception e2) {}
                                            }
                                        }
                                    }
                                })
                                .setNegativeButton("No",new DialogInterface.OnClickListener() {

                                    // Unchecks googleDuoKeyPref again on No.
                                    public void onClick(DialogInterface dialog, int id) {
                                        System.out.println("No");
                                        googleDuoKeyPref.setChecked(false);
                                    }
                                })
                                .show();
                    }
                    // Accepted only when the service is running.
                    return extraTryReconnectGoogleDuo==3;
                }

            });

            // incoming_key_Gmail checkbox, reached through gmailKeyPref for unchecking and through
            // incomingGmailPref for setup.
            gmailKeyPref =(CheckBoxPreference)getPreferenceManager().findPreference("incoming_key_Gmail");
            final CheckBoxPreference incomingGmailPref = (CheckBoxPreference)getPreferenceManager().findPreference("incoming_key_Gmail");
            incomingGmailPref.setChecked(MainActivity.getBooleanPreference(getActivity(), "incoming_key_Gmail", true));
            // The list reset through gmailModePref is the SMS mode list, the same one every source
            // block resets.
            if(!incomingGmailPref.isChecked()) {
                gmailModePref.setValueIndex(0);

            }
            // This access test reads only the granted package list. With access granted but the
            // service stopped, the box keeps its stored state until the user touches it and the
            // handler's scan runs.
            if(!NotificationManagerCompat.getEnabledListenerPackages(getActivity().getApplicationContext()).contains("call.sms.flash.alert")) {
                gmailKeyPref.setChecked(false);}

            // Its handler matches the earlier source handlers step for step, including the
            // language table.
            incomingGmailPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    AlertDialog.Builder alertDialogBuilder = null;
                    String message = null;
                    int extraTryReconnectGmail = 0;
                    // Worked case on API 30 with access granted and the service running: the loop
                    // finds the class name, the counter becomes 3, no dialog is built, and true
                    // lets the change be stored.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        ActivityManager manager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
                        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                            if (NotificationServices.class.getName().equals(service.service.getClassName())) {
                                extraTryReconnectGmail = 3;
                            }
                        }
                    }
                    // Anything but 3 leads to the unchecked box and the dialog below.
                    if(extraTryReconnectGmail!=3) {
                        gmailKeyPref.setChecked(false);

                        alertDialogBuilder = new AlertDialog.Builder(getActivity());
                        // The inflater comes from the activity, so the dialog layout uses the
                        // activity's theme and resources.
                        LayoutInflater li = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                        if(Locale.getDefault().getLanguage().contains("fr")) {
                            message = "Veuillez autoriser l'accès aux notifications pour: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("es")) {
                            message = "Por favor, permita el acceso de notificación para: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("ru")) {
                            message = "\u041f\u043e\u0436\u0430\u043b\u0443\u0439\u0441\u0442\u0430, \u0440\u0430\u0437\u0440\u0435\u0448\u0438\u0442\u0435 \u0434\u043e\u0441\u0442\u0443\u043f \u043a \u0443\u0432\u0435\u0434\u043e\u043c\u043b\u0435\u043d\u0438\u044e \u0434\u043b\u044f: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("vi")) {
                            message = "Vui lòng cho phép truy cập thông báo cho: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("tr")) {
                            message = "Lütfen Bildirim Erişimine İzin Verin: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("pt")) {
                            message = "Por favor, permita o acesso à notificação para: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("uk")) {
                            message = "\u0414\u043e\u0437\u0432\u043e\u043b\u044c\u0442\u0435 \u0434\u043e\u0441\u0442\u0443\u043f \u0434\u043e \u0441\u043f\u043e\u0432\u0456\u0449\u0435\u043d\u043d\u044f \u0434\u043b\u044f: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("th")) {
                            message = "\u0e42\u0e42\u0e1b\u0e23\u0e14\u0e2d\u0e19\u0e38\u0e0d\u0e32\u0e15\u0e01\u0e32\u0e23\u0e40\u0e02\u0e49\u0e32\u0e16\u0e36\u0e07\u0e01\u0e32\u0e23\u0e41\u0e08\u0e49\u0e07\u0e40\u0e15\u0e37\u0e2d\u0e19\u0e2a\u0e33\u0e2b\u0e23\u0e31\u0e1a: Flash Alert on Call !";

                        }else if(Locale.getDefault().getLanguage().contains("ro")) {
                            message = "V\u0103 rug\u0103m s\u0103 permite\u021bi accesul la notificare: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("de")) {
                            message = "Bitte erlauben Sie den Benachrichtigungszugang für: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("ar")) {
                            message ="\u064a\u0631\u062c\u0649 \u0627\u0644\u0633\u0645\u0627\u062d \u0628\u0627\u0644\u0648\u0635\u0648\u0644 \u0627\u0644\u0649 \u0627\u0644\u0627\u0634\u0639\u0627\u0631\u0627\u062a : Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("in")) {
                            message ="Harap izinkan Akses Pemberitahuan Untuk: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("it")) {
                            message ="Si prega di consentire l'accesso di notifica per: Flash Alert on Call !";
                        }else {
                            message = "Please allow Notification Access For: Flash Alert on Call !";
                        }
                        View dialogLayout = li.inflate(R.layout.flash_alert_xiaomi, (ViewGroup)getActivity().findViewById(R.id.flash_alert_xiaomi));
                        alertDialogBuilder.setView(dialogLayout);
                        alertDialogBuilder.setMessage(message)
                                .setIcon(R.drawable.ic_launcher)
                                .setTitle("FLASH ALERT !")
                                .setPositiveButton("|   Yes  >>>",new DialogInterface.OnClickListener() {
                                    // Yes on API 18 and later opens the listener settings screen;
                                    // the exception handlers keep a device without that screen
                                    // from crashing here.
                                    public void onClick(DialogInterface dialog, int id) {
                                        System.out.println("positive");
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                                            try {
                                                Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                                                startActivity(intent);
                                            } catch (Exception e) {
                                                try {
                                                    Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                                                    startActivity(intent);
                                                } catch (Exception e2) {}
                                            }
                                        }
                                    }
                                })
                                .setNegativeButton("No",new DialogInterface.OnClickListener() {

                                    // No re-applies the unchecked state on gmailKeyPref.
                                    public void onClick(DialogInterface dialog, int id) {
                                        System.out.println("No");
                                        gmailKeyPref.setChecked(false);
                                    }
                                })
                                .show();
                    }
                    // True only after a successful scan.
                    return extraTryReconnectGmail==3;
                }

            });

            // Checkbox under incoming_key_Clock, with the usual two references to one object.
            clockKeyPref =(CheckBoxPreference)getPreferenceManager().findPreference("incoming_key_Clock");
            final CheckBoxPreference incomingClockPref = (CheckBoxPreference)getPreferenceManager().findPreference("incoming_key_Clock");
            incomingClockPref.setChecked(MainActivity.getBooleanPreference(getActivity(), "incoming_key_Clock", true));
            // Through clockModePref this resets incoming_mode_sms_key when the stored state is
            // unchecked.
            if(!incomingClockPref.isChecked()) {
                clockModePref.setValueIndex(0);
            }
            // Unchecks and saves the box when this package is not among those granted notification
            // access.
            if(!NotificationManagerCompat.getEnabledListenerPackages(getActivity().getApplicationContext()).contains("call.sms.flash.alert")) {
                clockKeyPref.setChecked(false);}

            // Handler for the incoming_key_Clock box; its decision rests only on the service scan.
            incomingClockPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    AlertDialog.Builder alertDialogBuilder = null ;
                    String message = null;
                    int extraTryReconnectClock = 0;
                    // NotificationServices is compared by its binary class name, the same form
                    // ComponentName.getClassName reports for running services.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        ActivityManager manager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
                        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                            if (NotificationServices.class.getName().equals(service.service.getClassName())) {
                                extraTryReconnectClock = 3;
                            }
                        }
                    }
                    // Refusal path for this source: unchecking first, then the dialog.
                    if(extraTryReconnectClock!=3) {
                        clockKeyPref.setChecked(false);

                        alertDialogBuilder = new AlertDialog.Builder(getActivity());
                        LayoutInflater li = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                        // Identical message table; the language choice is made again on every
                        // refusal, so a locale change between toggles takes effect at the next
                        // dialog.
                        if(Locale.getDefault().getLanguage().contains("fr")) {
                            message = "Veuillez autoriser l'accès aux notifications pour: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("es")) {
                            message = "Por favor, permita el acceso de notificación para: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("ru")) {
                            message = "\u041f\u043e\u0436\u0430\u043b\u0443\u0439\u0441\u0442\u0430, \u0440\u0430\u0437\u0440\u0435\u0448\u0438\u0442\u0435 \u0434\u043e\u0441\u0442\u0443\u043f \u043a \u0443\u0432\u0435\u0434\u043e\u043c\u043b\u0435\u043d\u0438\u044e \u0434\u043b\u044f: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("vi")) {
                            message = "Vui lòng cho phép truy cập thông báo cho: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("tr")) {
                            message = "Lütfen Bildirim Erişimine İzin Verin: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("pt")) {
                            message = "Por favor, permita o acesso à notificação para: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("uk")) {
                            message = "\u0414\u043e\u0437\u0432\u043e\u043b\u044c\u0442\u0435 \u0434\u043e\u0441\u0442\u0443\u043f \u0434\u043e \u0441\u043f\u043e\u0432\u0456\u0449\u0435\u043d\u043d\u044f \u0434\u043b\u044f: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("th")) {
                            message = "\u0e42\u0e42\u0e1b\u0e23\u0e14\u0e2d\u0e19\u0e38\u0e0d\u0e32\u0e15\u0e01\u0e32\u0e23\u0e40\u0e02\u0e49\u0e32\u0e16\u0e36\u0e07\u0e01\u0e32\u0e23\u0e41\u0e08\u0e49\u0e07\u0e40\u0e15\u0e37\u0e2d\u0e19\u0e2a\u0e33\u0e2b\u0e23\u0e31\u0e1a: Flash Alert on Call !";

                        }else if(Locale.getDefault().getLanguage().contains("ro")) {
                            message = "V\u0103 rug\u0103m s\u0103 permite\u021bi accesul la notificare: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("de")) {
                            message = "Bitte erlauben Sie den Benachrichtigungszugang für: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("ar")) {
                            message ="\u064a\u0631\u062c\u0649 \u0627\u0644\u0633\u0645\u0627\u062d \u0628\u0627\u0644\u0648\u0635\u0648\u0644 \u0627\u0644\u0649 \u0627\u0644\u0627\u0634\u0639\u0627\u0631\u0627\u062a : Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("in")) {
                            message ="Harap izinkan Akses Pemberitahuan Untuk: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("it")) {
                            message ="Si prega di consentire l'accesso di notifica per: Flash Alert on Call !";
                        }else {
                            message = "Please allow Notification Access For: Flash Alert on Call !";
                        }
                        View dialogLayout = li.inflate(R.layout.flash_alert_xiaomi, (ViewGroup)getActivity().findViewById(R.id.flash_alert_xiaomi));
                        alertDialogBuilder.setView(dialogLayout);
                        alertDialogBuilder.setMessage(message)
                                .setIcon(R.drawable.ic_launcher)
                                .setTitle("FLASH ALERT !")
                                .setPositiveButton("|   Yes  >>>",new DialogInterface.OnClickListener() {
                                    // The settings screen is started with a plain Intent on the
                                    // action string; on API 18 and later that names the
                                    // notification listener settings.
                                    public void onClick(DialogInterface dialog, int id) {
                                        System.out.println("positive");
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                                            try {
                                                Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                                                startActivity(intent);
                                            } catch (Exception e) {
                                                try {
                                                    Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                                                    startActivity(intent);
                                                } catch (Exception e2) {}
                                            }
                                        }
                                    }
                                })
                                .setNegativeButton("No",new DialogInterface.OnClickListener() {

                                    // No handler for this source; it calls setChecked(false) once
                                    // more.
                                    public void onClick(DialogInterface dialog, int id) {
                                        System.out.println("No");
                                        clockKeyPref.setChecked(false);
                                    }
                                })
                                .show();
                    }
                    // The returned value lets the box change only when the service was seen.
                    return extraTryReconnectClock==3;
                }

            });

            // Checkbox under incoming_key_Signal, mixed case like several other keys; both lookups
            // find the same object.
            signalKeyPref =(CheckBoxPreference)getPreferenceManager().findPreference("incoming_key_Signal");
            final CheckBoxPreference incomingSignalPref = (CheckBoxPreference)getPreferenceManager().findPreference("incoming_key_Signal");
            incomingSignalPref.setChecked(MainActivity.getBooleanPreference(getActivity(), "incoming_key_Signal", true));
            // signalModePref is the SMS mode list, so this is one more place where an unchecked
            // source resets that list.
            if(!incomingSignalPref.isChecked()) {
                signalModePref.setValueIndex(0);
            }
            // Same access test as the other sources; without access the saved value becomes false
            // here.
            if(!NotificationManagerCompat.getEnabledListenerPackages(getActivity().getApplicationContext()).contains("call.sms.flash.alert")) {
                signalKeyPref.setChecked(false);}

            // Handler for incoming_key_Signal, following the same scan, dialog and return pattern.
            incomingSignalPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    AlertDialog.Builder alertDialogBuilder = null ;
                    String message = null;
                    int extraTryReconnectSignal = 0;
                    // On API 15 to 17 this check skips the scan, so on those versions the box can
                    // never be changed through this handler.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        ActivityManager manager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
                        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                            if (NotificationServices.class.getName().equals(service.service.getClassName())) {
                                extraTryReconnectSignal = 3;
                            }
                        }
                    }
                    // Refusal: signalKeyPref is unchecked and the dialog is built.
                    if(extraTryReconnectSignal!=3) {
                        signalKeyPref.setChecked(false);

                        alertDialogBuilder = new AlertDialog.Builder(getActivity());
                        LayoutInflater li = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                        // Same message table as the previous handlers.
                        if(Locale.getDefault().getLanguage().contains("fr")) {
                            message = "Veuillez autoriser l'accès aux notifications pour: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("es")) {
                            message = "Por favor, permita el acceso de notificación para: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("ru")) {
                            message = "\u041f\u043e\u0436\u0430\u043b\u0443\u0439\u0441\u0442\u0430, \u0440\u0430\u0437\u0440\u0435\u0448\u0438\u0442\u0435 \u0434\u043e\u0441\u0442\u0443\u043f \u043a \u0443\u0432\u0435\u0434\u043e\u043c\u043b\u0435\u043d\u0438\u044e \u0434\u043b\u044f: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("vi")) {
                            message = "Vui lòng cho phép truy cập thông báo cho: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("tr")) {
                            message = "Lütfen Bildirim Erişimine İzin Verin: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("pt")) {
                            message = "Por favor, permita o acesso à notificação para: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("uk")) {
                            message = "\u0414\u043e\u0437\u0432\u043e\u043b\u044c\u0442\u0435 \u0434\u043e\u0441\u0442\u0443\u043f \u0434\u043e \u0441\u043f\u043e\u0432\u0456\u0449\u0435\u043d\u043d\u044f \u0434\u043b\u044f: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("th")) {
                            message = "\u0e42\u0e42\u0e1b\u0e23\u0e14\u0e2d\u0e19\u0e38\u0e0d\u0e32\u0e15\u0e01\u0e32\u0e23\u0e40\u0e02\u0e49\u0e32\u0e16\u0e36\u0e07\u0e01\u0e32\u0e23\u0e41\u0e08\u0e49\u0e07\u0e40\u0e15\u0e37\u0e2d\u0e19\u0e2a\u0e33\u0e2b\u0e23\u0e31\u0e1a: Flash Alert on Call !";

                        }else if(Locale.getDefault().getLanguage().contains("ro")) {
                            message = "V\u0103 rug\u0103m s\u0103 permite\u021bi accesul la notificare: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("de")) {
                            message = "Bitte erlauben Sie den Benachrichtigungszugang für: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("ar")) {
                            message ="\u064a\u0631\u062c\u0649 \u0627\u0644\u0633\u0645\u0627\u062d \u0628\u0627\u0644\u0648\u0635\u0648\u0644 \u0627\u0644\u0649 \u0627\u0644\u0627\u0634\u0639\u0627\u0631\u0627\u062a : Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("in")) {
                            message = "Harap izinkan Akses Pemberitahuan Untuk: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("it")) {
                            message = "Si prega di consentire l'accesso di notifica per: Flash Alert on Call !";
                        }else {
                            message = "Please allow Notification Access For: Flash Alert on Call !";
                        }
                        View dialogLayout = li.inflate(R.layout.flash_alert_xiaomi, (ViewGroup)getActivity().findViewById(R.id.flash_alert_xiaomi));
                        alertDialogBuilder.setView(dialogLayout);
                        alertDialogBuilder.setMessage(message)
                                .setIcon(R.drawable.ic_launcher)
                                .setTitle("FLASH ALERT !")
                                .setPositiveButton("|   Yes  >>>",new DialogInterface.OnClickListener() {
                                    // A failed start of the settings screen is ignored and the
                                    // dialog simply closes.
                                    public void onClick(DialogInterface dialog, int id) {
                                        System.out.println("positive");
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                                            try {
                                                Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                                                startActivity(intent);
                                            } catch (Exception e) {
                                                try {
                                                    Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                                                    startActivity(intent);
                                                } catch (Exception e2) {}
                                            }
                                        }
                                    }
                                })
                                .setNegativeButton("No",new DialogInterface.OnClickListener() {

                                    // No keeps signalKeyPref unchecked.
                                    public void onClick(DialogInterface dialog, int id) {
                                        System.out.println("No");
                                        signalKeyPref.setChecked(false);
                                    }
                                })
                                .show();
                    }
                    // Returns whether the service was found.
                    return extraTryReconnectSignal==3;
                }

            });

            // Checkbox under incoming_key_Line; lineKeyPref and incomingLinePref are the same
            // object.
            lineKeyPref =(CheckBoxPreference)getPreferenceManager().findPreference("incoming_key_Line");
            final CheckBoxPreference incomingLinePref = (CheckBoxPreference)getPreferenceManager().findPreference("incoming_key_Line");
            incomingLinePref.setChecked(MainActivity.getBooleanPreference(getActivity(), "incoming_key_Line", true));
            // The mode field for this source is named linePrefMode but, like the others, refers to
            // the SMS mode list.
            if(!incomingLinePref.isChecked()) {
                linePrefMode.setValueIndex(0);
            }
            // The stored state applied just above is replaced with unchecked when access has not
            // been granted.
            if(!NotificationManagerCompat.getEnabledListenerPackages(getActivity().getApplicationContext()).contains("call.sms.flash.alert")) {
                lineKeyPref.setChecked(false);}

            // Handler for incoming_key_Line.
            incomingLinePref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    AlertDialog.Builder alertDialogBuilder = null ;
                    String message = null;
                    int extraTryReconnectLine = 0;
                    // The scan reads the running-service list fresh on every toggle, so a service
                    // that stopped after the screen opened is caught here.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        ActivityManager manager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
                        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                            if (NotificationServices.class.getName().equals(service.service.getClassName())) {
                                extraTryReconnectLine = 3;
                            }
                        }
                    }
                    // Not running: uncheck, then explain through the dialog.
                    if(extraTryReconnectLine!=3) {
                        lineKeyPref.setChecked(false);

                        alertDialogBuilder = new AlertDialog.Builder(getActivity());
                        LayoutInflater li = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                        // The message table repeats the earlier handlers' text.
                        if(Locale.getDefault().getLanguage().contains("fr")) {
                            message = "Veuillez autoriser l'accès aux notifications pour: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("es")) {
                            message = "Por favor, permita el acceso de notificación para: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("ru")) {
                            message = "\u041f\u043e\u0436\u0430\u043b\u0443\u0439\u0441\u0442\u0430, \u0440\u0430\u0437\u0440\u0435\u0448\u0438\u0442\u0435 \u0434\u043e\u0441\u0442\u0443\u043f \u043a \u0443\u0432\u0435\u0434\u043e\u043c\u043b\u0435\u043d\u0438\u044e \u0434\u043b\u044f: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("vi")) {
                            message = "Vui lòng cho phép truy cập thông báo cho: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("tr")) {
                            message = "Lütfen Bildirim Erişimine İzin Verin: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("pt")) {
                            message = "Por favor, permita o acesso à notificação para: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("uk")) {
                            message = "\u0414\u043e\u0437\u0432\u043e\u043b\u044c\u0442\u0435 \u0434\u043e\u0441\u0442\u0443\u043f \u0434\u043e \u0441\u043f\u043e\u0432\u0456\u0449\u0435\u043d\u043d\u044f \u0434\u043b\u044f: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("th")) {
                            message = "\u0e42\u0e42\u0e1b\u0e23\u0e14\u0e2d\u0e19\u0e38\u0e0d\u0e32\u0e15\u0e01\u0e32\u0e23\u0e40\u0e02\u0e49\u0e32\u0e16\u0e36\u0e07\u0e01\u0e32\u0e23\u0e41\u0e08\u0e49\u0e07\u0e40\u0e15\u0e37\u0e2d\u0e19\u0e2a\u0e33\u0e2b\u0e23\u0e31\u0e1a: Flash Alert on Call !";

                        }else if(Locale.getDefault().getLanguage().contains("ro")) {
                            message = "V\u0103 rug\u0103m s\u0103 permite\u021bi accesul la notificare: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("de")) {
                            message = "Bitte erlauben Sie den Benachrichtigungszugang für: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("ar")) {
                            message = "\u064a\u0631\u062c\u0649 \u0627\u0644\u0633\u0645\u0627\u062d \u0628\u0627\u0644\u0648\u0635\u0648\u0644 \u0627\u0644\u0649 \u0627\u0644\u0627\u0634\u0639\u0627\u0631\u0627\u062a : Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("in")) {
                            message = "Harap izinkan Akses Pemberitahuan Untuk: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("it")) {
                            message = "Si prega di consentire l'accesso di notifica per: Flash Alert on Call !";
                        }else {
                            message = "Please allow Notification Access For: Flash Alert on Call !";
                        }
                        View dialogLayout = li.inflate(R.layout.flash_alert_xiaomi, (ViewGroup)getActivity().findViewById(R.id.flash_alert_xiaomi));
                        alertDialogBuilder.setView(dialogLayout);
                        alertDialogBuilder.setMessage(message)
                                .setIcon(R.drawable.ic_launcher)
                                .setTitle("FLASH ALERT !")
                                .setPositiveButton("|   Yes  >>>",new DialogInterface.OnClickListener() {
                                    // Yes takes the user to listener settings when the API level
                                    // allows it.
                                    public void onClick(DialogInterface dialog, int id) {
                                        System.out.println("positive");
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                                            try {
                                                Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                                                startActivity(intent);
                                            } catch (Exception e) {
                                                try {
                                                    Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                                                    startActivity(intent);
                                                } catch (Exception e2) {}
                                            }
                                        }
                                    }
                                })
                                .setNegativeButton("No",new DialogInterface.OnClickListener() {

                                    // No for this source unchecks lineKeyPref.
                                    public void onClick(DialogInterface dialog, int id) {
                                        System.out.println("No");
                                        lineKeyPref.setChecked(false);
                                    }
                                })
                                .show();
                    }
                    // The result of the scan decides whether the framework keeps the new value.
                    return extraTryReconnectLine==3;
                }

            });

            // Checkbox under incoming_key_viber, lower-case like the whatsapp and sms keys.
            viberKeyPref =(CheckBoxPreference)getPreferenceManager().findPreference("incoming_key_viber");
            final CheckBoxPreference incomingViberPref = (CheckBoxPreference)getPreferenceManager().findPreference("incoming_key_viber");
            incomingViberPref.setChecked(MainActivity.getBooleanPreference(getActivity(), "incoming_key_viber", true));
            // Reset of the SMS mode list through viberModePref when this box starts unchecked.
            if(!incomingViberPref.isChecked()) {
                viberModePref.setValueIndex(0);
            }
            // Access test for incoming_key_viber; an unchecked state set here is saved
            // immediately.
            if(!NotificationManagerCompat.getEnabledListenerPackages(getActivity().getApplicationContext()).contains("call.sms.flash.alert")) {
                viberKeyPref.setChecked(false);}

            // Handler for incoming_key_viber.
            incomingViberPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    AlertDialog.Builder alertDialogBuilder = null ;
                    String message = null;
                    int extraTryReconnectViber = 0;
                    // Running-service scan for this source, gated on API 18 like the others.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        ActivityManager manager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
                        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                            if (NotificationServices.class.getName().equals(service.service.getClassName())) {
                                extraTryReconnectViber = 3;
                            }
                        }
                    }
                    // When the scan failed, viberKeyPref is cleared before the dialog is shown.
                    if(extraTryReconnectViber!=3) {
                        viberKeyPref.setChecked(false);

                        alertDialogBuilder = new AlertDialog.Builder(getActivity());
                        LayoutInflater li = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                        // Same message table as the earlier handlers.
                        if(Locale.getDefault().getLanguage().contains("fr")) {
                            message = "Veuillez autoriser l'accès aux notifications pour: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("es")) {
                            message = "Por favor, permita el acceso de notificación para: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("ru")) {
                            message = "\u041f\u043e\u0436\u0430\u043b\u0443\u0439\u0441\u0442\u0430, \u0440\u0430\u0437\u0440\u0435\u0448\u0438\u0442\u0435 \u0434\u043e\u0441\u0442\u0443\u043f \u043a \u0443\u0432\u0435\u0434\u043e\u043c\u043b\u0435\u043d\u0438\u044e \u0434\u043b\u044f: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("vi")) {
                            message = "Vui lòng cho phép truy cập thông báo cho: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("tr")) {
                            message = "Lütfen Bildirim Erişimine İzin Verin: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("pt")) {
                            message = "Por favor, permita o acesso à notificação para: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("uk")) {
                            message = "\u0414\u043e\u0437\u0432\u043e\u043b\u044c\u0442\u0435 \u0434\u043e\u0441\u0442\u0443\u043f \u0434\u043e \u0441\u043f\u043e\u0432\u0456\u0449\u0435\u043d\u043d\u044f \u0434\u043b\u044f: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("th")) {
                            message = "\u0e42\u0e42\u0e1b\u0e23\u0e14\u0e2d\u0e19\u0e38\u0e0d\u0e32\u0e15\u0e01\u0e32\u0e23\u0e40\u0e02\u0e49\u0e32\u0e16\u0e36\u0e07\u0e01\u0e32\u0e23\u0e41\u0e08\u0e49\u0e07\u0e40\u0e15\u0e37\u0e2d\u0e19\u0e2a\u0e33\u0e2b\u0e23\u0e31\u0e1a: Flash Alert on Call !";

                        }else if(Locale.getDefault().getLanguage().contains("ro")) {
                            message = "V\u0103 rug\u0103m s\u0103 permite\u021bi accesul la notificare: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("de")) {
                            message = "Bitte erlauben Sie den Benachrichtigungszugang für: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("ar")) {
                            message ="\u064a\u0631\u062c\u0649 \u0627\u0644\u0633\u0645\u0627\u062d \u0628\u0627\u0644\u0648\u0635\u0648\u0644 \u0627\u0644\u0649 \u0627\u0644\u0627\u0634\u0639\u0627\u0631\u0627\u062a : Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("in")) {
                            message ="Harap izinkan Akses Pemberitahuan Untuk: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("it")) {
                            message ="Si prega di consentire l'accesso di notifica per: Flash Alert on Call !";
                        }else {
                            message = "Please allow Notification Access For: Flash Alert on Call !";
                        }
                        View dialogLayout = li.inflate(R.layout.flash_alert_xiaomi, (ViewGroup)getActivity().findViewById(R.id.flash_alert_xiaomi));
                        alertDialogBuilder.setView(dialogLayout);
                        alertDialogBuilder.setMessage(message)
                                .setIcon(R.drawable.ic_launcher)
                                .setTitle("FLASH ALERT !")
                                .setPositiveButton("|   Yes  >>>",new DialogInterface.OnClickListener() {
                                    // Yes opens listener settings; afterwards this screen is
                                    // finished by onStop and has to be reopened.
                                    public void onClick(DialogInterface dialog, int id) {
                                        System.out.println("positive");
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                                            try {
                                                Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                                                startActivity(intent);
                                            } catch (Exception e) {
                                                try {
                                                    Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                                                    startActivity(intent);
                                                } catch (Exception e2) {}
                                            }
                                        }
                                    }
                                })
                                .setNegativeButton("No",new DialogInterface.OnClickListener() {

                                    // No for incoming_key_viber.
                                    public void onClick(DialogInterface dialog, int id) {
                                        System.out.println("No");
                                        viberKeyPref.setChecked(false);
                                    }
                                })
                                .show();
                    }
                    // Accepts the change only when the service is running.
                    return extraTryReconnectViber==3;
                }

            });

            // Checkbox under incoming_key_messenger. This block uses the imported
            // OnPreferenceChangeListener name directly, which is the same interface as
            // Preference.OnPreferenceChangeListener.
            messengerKeyPref =(CheckBoxPreference)getPreferenceManager().findPreference("incoming_key_messenger");
            final CheckBoxPreference incomingMessengerPref = (CheckBoxPreference)getPreferenceManager().findPreference("incoming_key_messenger");
            incomingMessengerPref.setChecked(MainActivity.getBooleanPreference(getActivity(), "incoming_key_messenger", true));
            // messengerModePref points to the SMS mode list, so this is yet another reset of it on
            // an unchecked start.
            if(!incomingMessengerPref.isChecked()) {
                messengerModePref.setValueIndex(0);
            }
            // Forced unchecked when notification access is not granted.
            if(!NotificationManagerCompat.getEnabledListenerPackages(getActivity().getApplicationContext()).contains("call.sms.flash.alert")) {
                messengerKeyPref.setChecked(false);}

            // Handler for incoming_key_messenger.
            incomingMessengerPref.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {

                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    AlertDialog.Builder alertDialogBuilder =null;
                    String message = null;
                    int extraTryReconnectMessenger = 0;
                    // The loop keeps scanning after a match; the counter stays at 3 once set.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        ActivityManager manager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
                        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                            if (NotificationServices.class.getName().equals(service.service.getClassName())) {
                                extraTryReconnectMessenger = 3;
                            }
                        }
                    }
                    // Failure path for this source.
                    if(extraTryReconnectMessenger!=3) {
                        messengerKeyPref.setChecked(false);

                        alertDialogBuilder = new AlertDialog.Builder(getActivity());
                        LayoutInflater li = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                        // Message table as in the earlier handlers.
                        if(Locale.getDefault().getLanguage().contains("fr")) {
                            message = "Veuillez autoriser l'accès aux notifications pour: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("es")) {
                            message = "Por favor, permita el acceso de notificación para: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("ru")) {
                            message = "\u041f\u043e\u0436\u0430\u043b\u0443\u0439\u0441\u0442\u0430, \u0440\u0430\u0437\u0440\u0435\u0448\u0438\u0442\u0435 \u0434\u043e\u0441\u0442\u0443\u043f \u043a \u0443\u0432\u0435\u0434\u043e\u043c\u043b\u0435\u043d\u0438\u044e \u0434\u043b\u044f: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("vi")) {
                            message = "Vui lòng cho phép truy cập thông báo cho: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("tr")) {
                            message = "Lütfen Bildirim Erişimine İzin Verin: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("pt")) {
                            message = "Por favor, permita o acesso à notificação para: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("uk")) {
                            message = "\u0414\u043e\u0437\u0432\u043e\u043b\u044c\u0442\u0435 \u0434\u043e\u0441\u0442\u0443\u043f \u0434\u043e \u0441\u043f\u043e\u0432\u0456\u0449\u0435\u043d\u043d\u044f \u0434\u043b\u044f: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("th")) {
                            message = "\u0e42\u0e42\u0e1b\u0e23\u0e14\u0e2d\u0e19\u0e38\u0e0d\u0e32\u0e15\u0e01\u0e32\u0e23\u0e40\u0e02\u0e49\u0e32\u0e16\u0e36\u0e07\u0e01\u0e32\u0e23\u0e41\u0e08\u0e49\u0e07\u0e40\u0e15\u0e37\u0e2d\u0e19\u0e2a\u0e33\u0e2b\u0e23\u0e31\u0e1a: Flash Alert on Call !";

                        }else if(Locale.getDefault().getLanguage().contains("ro")) {
                            message = "V\u0103 rug\u0103m s\u0103 permite\u021bi accesul la notificare: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("de")) {
                            message = "Bitte erlauben Sie den Benachrichtigungszugang für: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("ar")) {
                            message ="\u064a\u0631\u062c\u0649 \u0627\u0644\u0633\u0645\u0627\u062d \u0628\u0627\u0644\u0648\u0635\u0648\u0644 \u0627\u0644\u0649 \u0627\u0644\u0627\u0634\u0639\u0627\u0631\u0627\u062a : Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("in")) {
                            message ="Harap izinkan Akses Pemberitahuan Untuk: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("it")) {
                            message ="Si prega di consentire l'accesso di notifica per: Flash Alert on Call !";
                        }else {
                            message = "Please allow Notification Access For: Flash Alert on Call !";
                        }
                        View dialogLayout = li.inflate(R.layout.flash_alert_xiaomi, (ViewGroup)getActivity().findViewById(R.id.flash_alert_xiaomi));
                        alertDialogBuilder.setView(dialogLayout);
                        alertDialogBuilder.setMessage(message)
                                .setIcon(R.drawable.ic_launcher)
                                .setTitle("FLASH ALERT !")
                                .setPositiveButton("|   Yes  >>>",new DialogInterface.OnClickListener() {
                                    // Yes opens the listener settings screen on API 18 and later.
                                    public void onClick(DialogInterface dialog, int id) {
                                        System.out.println("positive");
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                                            try {
                                                Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                                                startActivity(intent);
                                            } catch (Exception e) {
                                                try {
                                                    Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                                                    startActivity(intent);
                                                } catch (Exception e2) {}
                                            }
                                        }
                                    }
                                })
                                .setNegativeButton("No",new DialogInterface.OnClickListener() {

                                    // No unchecks messengerKeyPref.
                                    public void onClick(DialogInterface dialog, int id) {
                                        System.out.println("No");
                                        messengerKeyPref.setChecked(false);
                                    }
                                })
                                .show();
                    }
                    // True only with the service found.
                    return extraTryReconnectMessenger==3;
                }

            });

            // Checkbox under incoming_key_instagram, found twice under the same key.
            instagramKeyPref =(CheckBoxPreference)getPreferenceManager().findPreference("incoming_key_instagram");
            final CheckBoxPreference incomingInstagramPref = (CheckBoxPreference)getPreferenceManager().findPreference("incoming_key_instagram");
            incomingInstagramPref.setChecked(MainActivity.getBooleanPreference(getActivity(), "incoming_key_instagram", true));
            // Resets the list behind instagramModePref, the SMS mode list, when the stored state
            // is unchecked.
            if(!incomingInstagramPref.isChecked()) {
                instagramModePref.setValueIndex(0);
            }
            // The access override runs after the stored state, so it wins.
            if(!NotificationManagerCompat.getEnabledListenerPackages(getActivity().getApplicationContext()).contains("call.sms.flash.alert")) {
                instagramKeyPref.setChecked(false);}

            // Handler for incoming_key_instagram.
            incomingInstagramPref.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {

                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    AlertDialog.Builder alertDialogBuilder = null;
                    String message = null;
                    int extraTryReconnectInstagram = 0;
                    // Below API 18 the counter stays 0 and the handler always refuses.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        ActivityManager manager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
                        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                            if (NotificationServices.class.getName().equals(service.service.getClassName())) {
                                extraTryReconnectInstagram = 3;
                            }
                        }
                    }
                    // Refusal: uncheck, then the dialog.
                    if(extraTryReconnectInstagram!=3) {
                        instagramKeyPref.setChecked(false);

                        alertDialogBuilder = new AlertDialog.Builder(getActivity());
                        LayoutInflater li = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                        // Same message table.
                        if(Locale.getDefault().getLanguage().contains("fr")) {
                            message = "Veuillez autoriser l'accès aux notifications pour: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("es")) {
                            message = "Por favor, permita el acceso de notificación para: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("ru")) {
                            message = "\u041f\u043e\u0436\u0430\u043b\u0443\u0439\u0441\u0442\u0430, \u0440\u0430\u0437\u0440\u0435\u0448\u0438\u0442\u0435 \u0434\u043e\u0441\u0442\u0443\u043f \u043a \u0443\u0432\u0435\u0434\u043e\u043c\u043b\u0435\u043d\u0438\u044e \u0434\u043b\u044f: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("vi")) {
                            message = "Vui lòng cho phép truy cập thông báo cho: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("tr")) {
                            message = "Lütfen Bildirim Erişimine İzin Verin: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("pt")) {
                            message = "Por favor, permita o acesso à notificação para: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("uk")) {
                            message = "\u0414\u043e\u0437\u0432\u043e\u043b\u044c\u0442\u0435 \u0434\u043e\u0441\u0442\u0443\u043f \u0434\u043e \u0441\u043f\u043e\u0432\u0456\u0449\u0435\u043d\u043d\u044f \u0434\u043b\u044f: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("th")) {
                            message = "\u0e42\u0e42\u0e1b\u0e23\u0e14\u0e2d\u0e19\u0e38\u0e0d\u0e32\u0e15\u0e01\u0e32\u0e23\u0e40\u0e02\u0e49\u0e32\u0e16\u0e36\u0e07\u0e01\u0e32\u0e23\u0e41\u0e08\u0e49\u0e07\u0e40\u0e15\u0e37\u0e2d\u0e19\u0e2a\u0e33\u0e2b\u0e23\u0e31\u0e1a: Flash Alert on Call !";

                        }else if(Locale.getDefault().getLanguage().contains("ro")) {
                            message = "V\u0103 rug\u0103m s\u0103 permite\u021bi accesul la notificare: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("de")) {
                            message = "Bitte erlauben Sie den Benachrichtigungszugang für: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("ar")) {
                            message ="\u064a\u0631\u062c\u0649 \u0627\u0644\u0633\u0645\u0627\u062d \u0628\u0627\u0644\u0648\u0635\u0648\u0644 \u0627\u0644\u0649 \u0627\u0644\u0627\u0634\u0639\u0627\u0631\u0627\u062a : Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("in")) {
                            message ="Harap izinkan Akses Pemberitahuan Untuk: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("it")) {
                            message ="Si prega di consentire l'accesso di notifica per: Flash Alert on Call !";
                        }else {
                            message = "Please allow Notification Access For: Flash Alert on Call !";
                        }
                        View dialogLayout = li.inflate(R.layout.flash_alert_xiaomi, (ViewGroup)getActivity().findViewById(R.id.flash_alert_xiaomi));
                        alertDialogBuilder.setView(dialogLayout);
                        alertDialogBuilder.setMessage(message)
                                .setIcon(R.drawable.ic_launcher)
                                .setTitle("FLASH ALERT !")
                                .setPositiveButton("|   Yes  >>>",new DialogInterface.OnClickListener() {
                                    // Yes launches the settings screen when possible.
                                    public void onClick(DialogInterface dialog, int id) {
                                        System.out.println("positive");
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                                            try {
                                                Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                                                startActivity(intent);
                                            } catch (Exception e) {
                                                try {
                                                    Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                                                    startActivity(intent);
                                                } catch (Exception e2) {}
                                            }
                                        }
                                    }
                                })
                                .setNegativeButton("No",new DialogInterface.OnClickListener() {

                                    // No repeats the uncheck.
                                    public void onClick(DialogInterface dialog, int id) {
                                        System.out.println("No");
                                        instagramKeyPref.setChecked(false);
                                    }
                                })
                                .show();
                    }
                    // The return value is the scan result.
                    return extraTryReconnectInstagram==3;
                }

            });

            // Checkbox under incoming_key_facebook.
            facebookKeyPref =(CheckBoxPreference)getPreferenceManager().findPreference("incoming_key_facebook");
            final CheckBoxPreference incomingFacebookPref = (CheckBoxPreference)getPreferenceManager().findPreference("incoming_key_facebook");
            incomingFacebookPref.setChecked(MainActivity.getBooleanPreference(getActivity(), "incoming_key_facebook", true));
            // facebookModePref is the SMS mode list; this reset is the same as in the other source
            // blocks.
            if(!incomingFacebookPref.isChecked()) {
                facebookModePref.setValueIndex(0);
            }
            // Unchecked and saved when the package is not in the granted list.
            if(!NotificationManagerCompat.getEnabledListenerPackages(getActivity().getApplicationContext()).contains("call.sms.flash.alert")) {
                facebookKeyPref.setChecked(false);}

            // Handler for incoming_key_facebook.
            incomingFacebookPref.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {

                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    AlertDialog.Builder alertDialogBuilder = null;
                    String message = null;
                    int extraTryReconnectFacebook = 0;
                    // Scan for the listener service class among running services.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        ActivityManager manager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
                        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                            if (NotificationServices.class.getName().equals(service.service.getClassName())) {
                                extraTryReconnectFacebook = 3;
                            }
                        }
                    }
                    // Not running: facebookKeyPref is unchecked and the dialog follows.
                    if(extraTryReconnectFacebook!=3) {
                        facebookKeyPref.setChecked(false);

                        alertDialogBuilder = new AlertDialog.Builder(getActivity());
                        LayoutInflater li = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                        // Same message table.
                        if(Locale.getDefault().getLanguage().contains("fr")) {
                            message = "Veuillez autoriser l'accès aux notifications pour: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("es")) {
                            message = "Por favor, permita el acceso de notificación para: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("ru")) {
                            message = "\u041f\u043e\u0436\u0430\u043b\u0443\u0439\u0441\u0442\u0430, \u0440\u0430\u0437\u0440\u0435\u0448\u0438\u0442\u0435 \u0434\u043e\u0441\u0442\u0443\u043f \u043a \u0443\u0432\u0435\u0434\u043e\u043c\u043b\u0435\u043d\u0438\u044e \u0434\u043b\u044f: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("vi")) {
                            message = "Vui lòng cho phép truy cập thông báo cho: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("tr")) {
                            message = "Lütfen Bildirim Erişimine İzin Verin: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("pt")) {
                            message = "Por favor, permita o acesso à notificação para: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("uk")) {
                            message = "\u0414\u043e\u0437\u0432\u043e\u043b\u044c\u0442\u0435 \u0434\u043e\u0441\u0442\u0443\u043f \u0434\u043e \u0441\u043f\u043e\u0432\u0456\u0449\u0435\u043d\u043d\u044f \u0434\u043b\u044f: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("th")) {
                            message = "\u0e42\u0e42\u0e1b\u0e23\u0e14\u0e2d\u0e19\u0e38\u0e0d\u0e32\u0e15\u0e01\u0e32\u0e23\u0e40\u0e02\u0e49\u0e32\u0e16\u0e36\u0e07\u0e01\u0e32\u0e23\u0e41\u0e08\u0e49\u0e07\u0e40\u0e15\u0e37\u0e2d\u0e19\u0e2a\u0e33\u0e2b\u0e23\u0e31\u0e1a: Flash Alert on Call !";

                        }else if(Locale.getDefault().getLanguage().contains("ro")) {
                            message = "V\u0103 rug\u0103m s\u0103 permite\u021bi accesul la notificare: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("de")) {
                            message = "Bitte erlauben Sie den Benachrichtigungszugang für: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("ar")) {
                            message ="\u064a\u0631\u062c\u0649 \u0627\u0644\u0633\u0645\u0627\u062d \u0628\u0627\u0644\u0648\u0635\u0648\u0644 \u0627\u0644\u0649 \u0627\u0644\u0627\u0634\u0639\u0627\u0631\u0627\u062a : Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("in")) {
                            message ="Harap izinkan Akses Pemberitahuan Untuk: Flash Alert on Call !";
                        }else if(Locale.getDefault().getLanguage().contains("it")) {
                            message ="Si prega di consentire l'accesso di notifica per: Flash Alert on Call !";
                        }else {
                            message = "Please allow Notification Access For: Flash Alert on Call !";
                        }
                        View dialogLayout = li.inflate(R.layout.flash_alert_xiaomi, (ViewGroup)getActivity().findViewById(R.id.flash_alert_xiaomi));
                        alertDialogBuilder.setView(dialogLayout);
                        alertDialogBuilder.setMessage(message)
                                .setIcon(R.drawable.ic_launcher)
                                .setTitle("FLASH ALERT !")
                                .setPositiveButton("|   Yes  >>>",new DialogInterface.OnClickListener() {
                                    // Yes opens the listener settings.
                                    public void onClick(DialogInterface dialog, int id) {
                                        System.out.println("positive");
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                                            try {
                                                Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                                                startActivity(intent);
                                            } catch (Exception e) {
                                                try {
                                                    Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                                                    startActivity(intent);
                                                } catch (Exception e2) {}
                                            }
                                        }
                                    }
                                })
                                .setNegativeButton("No",new DialogInterface.OnClickListener() {

                                    // No for incoming_key_facebook.
                                    public void onClick(DialogInterface dialog, int id) {
                                        System.out.println("No");
                                        facebookKeyPref.setChecked(false);
                                    }
                                })
                                .show();
                    }
                    // Accepts only when running.
                    return extraTryReconnectFacebook==3;
                }

            });

            // Checkbox under incoming_key_telegram, referenced as telegramKeyPref and
            // incomingtelegramPref.
            telegramKeyPref =(CheckBoxPreference)getPreferenceManager().findPreference("incoming_key_telegram");
            final CheckBoxPreference incomingtelegramPref = (CheckBoxPreference)getPreferenceManager().findPreference("incoming_key_telegram");
            incomingtelegramPref.setChecked(MainActivity.getBooleanPreference(getActivity(), "incoming_key_telegram", true));
            // Through telegramModePref this resets the SMS mode list.
            if(!incomingtelegramPref.isChecked()) {
                telegramModePref.setValueIndex(0);
            }
            // Access test for incoming_key_telegram.
            if(!NotificationManagerCompat.getEnabledListenerPackages(getActivity().getApplicationContext()).contains("call.sms.flash.alert")) {
                telegramKeyPref.setChecked(false);}

            // Handler for incoming_key_telegram; same gate as the earlier sources.
            incomingtelegramPref.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {

                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    AlertDialog.Builder alertDialogBuilder = null;
                    String message = null;
                    int extraTryReconnectTelegram = 0;
                    // Scan for the running listener service.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        ActivityManager manager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
                        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                            if (NotificationServices.class.getName().equals(service.service.getClassName())) {
                                extraTryReconnectTelegram = 3;
                            }
                        }
                    }
                    // Refusal path for this source.
                    if(extraTryReconnectTelegram!=3) {
                        telegramKeyPref.setChecked(false);

                        alertDialogBuilder = new AlertDialog.Builder(getActivity());
                        LayoutInflater li = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                        // Unlike the earlier handlers, these messages have no space after the
                        // colon (the English fallback keeps it) and no trailing " !"; the language
                        // tests and their order are unchanged.
                        if(Locale.getDefault().getLanguage().contains("fr")) {
                            message = "Veuillez autoriser l'accès aux notifications pour:Flash Alert on Call";
                        }else if(Locale.getDefault().getLanguage().contains("es")) {
                            message = "Por favor, permita el acceso de notificación para:Flash Alert on Call";
                        }else if(Locale.getDefault().getLanguage().contains("ru")) {
                            message = "\u041f\u043e\u0436\u0430\u043b\u0443\u0439\u0441\u0442\u0430, \u0440\u0430\u0437\u0440\u0435\u0448\u0438\u0442\u0435 \u0434\u043e\u0441\u0442\u0443\u043f \u043a \u0443\u0432\u0435\u0434\u043e\u043c\u043b\u0435\u043d\u0438\u044e \u0434\u043b\u044f:Flash Alert on Call";
                        }else if(Locale.getDefault().getLanguage().contains("vi")) {
                            message = "Vui lòng cho phép truy cập thông báo cho:Flash Alert on Call";
                        }else if(Locale.getDefault().getLanguage().contains("tr")) {
                            message = "Lütfen Bildirim Erişimine İzin Verin:Flash Alert on Call";
                        }else if(Locale.getDefault().getLanguage().contains("pt")) {
                            message = "Por favor, permita o acesso à notificação para:Flash Alert on Call";
                        }else if(Locale.getDefault().getLanguage().contains("uk")) {
                            message = "\u0414\u043e\u0437\u0432\u043e\u043b\u044c\u0442\u0435 \u0434\u043e\u0441\u0442\u0443\u043f \u0434\u043e \u0441\u043f\u043e\u0432\u0456\u0449\u0435\u043d\u043d\u044f \u0434\u043b\u044f:Flash Alert on Call";
                        }else if(Locale.getDefault().getLanguage().contains("th")) {
                            message = "\u0e42\u0e42\u0e1b\u0e23\u0e14\u0e2d\u0e19\u0e38\u0e0d\u0e32\u0e15\u0e01\u0e32\u0e23\u0e40\u0e02\u0e49\u0e32\u0e16\u0e36\u0e07\u0e01\u0e32\u0e23\u0e41\u0e08\u0e49\u0e07\u0e40\u0e15\u0e37\u0e2d\u0e19\u0e2a\u0e33\u0e2b\u0e23\u0e31\u0e1a:Flash Alert on Call";

                        }else if(Locale.getDefault().getLanguage().contains("ro")) {
                            message = "V\u0103 rug\u0103m s\u0103 permite\u021bi accesul la notificare:Flash Alert on Call";
                        }else if(Locale.getDefault().getLanguage().contains("de")) {
                            message = "Bitte erlauben Sie den Benachrichtigungszugang für:Flash Alert on Call";
                        }else if(Locale.getDefault().getLanguage().contains("ar")) {
                            message ="\u064a\u0631\u062c\u0649 \u0627\u0644\u0633\u0645\u0627\u062d \u0628\u0627\u0644\u0648\u0635\u0648\u0644 \u0627\u0644\u0649 \u0627\u0644\u0627\u0634\u0639\u0627\u0631\u0627\u062a:Flash Alert on Call";
                        }else if(Locale.getDefault().getLanguage().contains("in")) {
                            message ="Harap izinkan Akses Pemberitahuan Untuk:Flash Alert on Call";
                        }else if(Locale.getDefault().getLanguage().contains("it")) {
                            message ="Si prega di consentire l'accesso di notifica per:Flash Alert on Call";
                        }else {
                            message = "Please allow Notification Access For: Flash Alert on Call";
                        }
                        View dialogLayout = li.inflate(R.layout.flash_alert_xiaomi, (ViewGroup)getActivity().findViewById(R.id.flash_alert_xiaomi));
                        alertDialogBuilder.setView(dialogLayout);
                        alertDialogBuilder.setMessage(message)
                                .setIcon(R.drawable.ic_launcher)
                                .setTitle("FLASH ALERT !")
                                .setPositiveButton("|   Yes  >>>",new DialogInterface.OnClickListener() {
                                    // Yes opens listener settings on API 18 and later.
                                    public void onClick(DialogInterface dialog, int id) {
                                        System.out.println("positive");
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                                            try {
                                                Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                                                startActivity(intent);
                                            } catch (Exception e) {
                                                try {
                                                    Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                                                    startActivity(intent);
                                                } catch (Exception e2) {}
                                            }
                                        }
                                    }
                                })
                                .setNegativeButton("No",new DialogInterface.OnClickListener() {

                                    // No keeps telegramKeyPref unchecked.
                                    public void onClick(DialogInterface dialog, int id) {
                                        System.out.println("No");
                                        telegramKeyPref.setChecked(false);
                                    }
                                })
                                .show();
                    }
                    // True only with the service found.
                    return extraTryReconnectTelegram==3;
                }

            });

            // Checkbox under incoming_key_hangouts.
            hangoutsKeyPref =(CheckBoxPreference)getPreferenceManager().findPreference("incoming_key_hangouts");
            final CheckBoxPreference incomingHangoutsPref = (CheckBoxPreference)getPreferenceManager().findPreference("incoming_key_hangouts");
            incomingHangoutsPref.setChecked(MainActivity.getBooleanPreference(getActivity(), "incoming_key_hangouts", true));
            // hangoutsModePref is the SMS mode list again.
            if(!incomingHangoutsPref.isChecked()) {
                hangoutsModePref.setValueIndex(0);
            }
            // Access override for incoming_key_hangouts.
            if(!NotificationManagerCompat.getEnabledListenerPackages(getActivity().getApplicationContext()).contains("call.sms.flash.alert")) {
                hangoutsKeyPref.setChecked(false);}

            // Handler for incoming_key_hangouts.
            incomingHangoutsPref.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {

                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    AlertDialog.Builder alertDialogBuilder = null ;
                    String message = null;
                    int extraTryReconnectHangouts = 0;
                    // Scan for the listener service, gated on API 18.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        ActivityManager manager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
                        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                            if (NotificationServices.class.getName().equals(service.service.getClassName())) {
                                extraTryReconnectHangouts = 3;
                            }
                        }
                    }
                    // Failure path: uncheck and show the dialog.
                    if(extraTryReconnectHangouts!=3) {
                        hangoutsKeyPref.setChecked(false);

                        alertDialogBuilder = new AlertDialog.Builder(getActivity());
                        LayoutInflater li = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                        // Uses the shorter message form seen in the telegram handler.
                        if(Locale.getDefault().getLanguage().contains("fr")) {
                            message = "Veuillez autoriser l'accès aux notifications pour:Flash Alert on Call";
                        }else if(Locale.getDefault().getLanguage().contains("es")) {
                            message = "Por favor, permita el acceso de notificación para:Flash Alert on Call";
                        }else if(Locale.getDefault().getLanguage().contains("ru")) {
                            message = "\u041f\u043e\u0436\u0430\u043b\u0443\u0439\u0441\u0442\u0430, \u0440\u0430\u0437\u0440\u0435\u0448\u0438\u0442\u0435 \u0434\u043e\u0441\u0442\u0443\u043f \u043a \u0443\u0432\u0435\u0434\u043e\u043c\u043b\u0435\u043d\u0438\u044e \u0434\u043b\u044f:Flash Alert on Call";
                        }else if(Locale.getDefault().getLanguage().contains("vi")) {
                            message = "Vui lòng cho phép truy cập thông báo cho:Flash Alert on Call";
                        }else if(Locale.getDefault().getLanguage().contains("tr")) {
                            message = "Lütfen Bildirim Erişimine İzin Verin:Flash Alert on Call";
                        }else if(Locale.getDefault().getLanguage().contains("pt")) {
                            message = "Por favor, permita o acesso à notificação para:Flash Alert on Call";
                        }else if(Locale.getDefault().getLanguage().contains("uk")) {
                            message = "\u0414\u043e\u0437\u0432\u043e\u043b\u044c\u0442\u0435 \u0434\u043e\u0441\u0442\u0443\u043f \u0434\u043e \u0441\u043f\u043e\u0432\u0456\u0449\u0435\u043d\u043d\u044f \u0434\u043b\u044f:Flash Alert on Call";
                        }else if(Locale.getDefault().getLanguage().contains("th")) {
                            message = "\u0e42\u0e42\u0e1b\u0e23\u0e14\u0e2d\u0e19\u0e38\u0e0d\u0e32\u0e15\u0e01\u0e32\u0e23\u0e40\u0e02\u0e49\u0e32\u0e16\u0e36\u0e07\u0e01\u0e32\u0e23\u0e41\u0e08\u0e49\u0e07\u0e40\u0e15\u0e37\u0e2d\u0e19\u0e2a\u0e33\u0e2b\u0e23\u0e31\u0e1a:Flash Alert on Call";

                        }else if(Locale.getDefault().getLanguage().contains("ro")) {
                            message = "V\u0103 rug\u0103m s\u0103 permite\u021bi accesul la notificare:Flash Alert on Call";
                        }else if(Locale.getDefault().getLanguage().contains("de")) {
                            message = "Bitte erlauben Sie den Benachrichtigungszugang für:Flash Alert on Call";
                        }else if(Locale.getDefault().getLanguage().contains("ar")) {
                            message ="\u064a\u0631\u062c\u0649 \u0627\u0644\u0633\u0645\u0627\u062d \u0628\u0627\u0644\u0648\u0635\u0648\u0644 \u0627\u0644\u0649 \u0627\u0644\u0627\u0634\u0639\u0627\u0631\u0627\u062a:Flash Alert on Call";
                        }else if(Locale.getDefault().getLanguage().contains("in")) {
                            message ="Harap izinkan Akses Pemberitahuan Untuk:Flash Alert on Call";
                        }else if(Locale.getDefault().getLanguage().contains("it")) {
                            message ="Si prega di consentire l'accesso di notifica per:Flash Alert on Call";
                        }else {
                            message = "Please allow Notification Access For: Flash Alert on Call";
                        }
                        View dialogLayout = li.inflate(R.layout.flash_alert_xiaomi, (ViewGroup)getActivity().findViewById(R.id.flash_alert_xiaomi));
                        alertDialogBuilder.setView(dialogLayout);
                        alertDialogBuilder.setMessage(message)
                                .setIcon(R.drawable.ic_launcher)
                                .setTitle("FLASH ALERT !")
                                .setPositiveButton("|   Yes  >>>",new DialogInterface.OnClickListener() {
                                    // Yes opens the settings screen.
                                    public void onClick(DialogInterface dialog, int id) {
                                        System.out.println("positive");
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                                            try {
                                                Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                                                startActivity(intent);
                                            } catch (Exception e) {
                                                try {
                                                    Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                                                    startActivity(intent);
                                                } catch (Exception e2) {}
                                            }
                                        }
                                    }
                                })
                                .setNegativeButton("No",new DialogInterface.OnClickListener() {

                                    // No unchecks hangoutsKeyPref.
                                    public void onClick(DialogInterface dialog, int id) {
                                        System.out.println("No");
                                        hangoutsKeyPref.setChecked(false);
                                    }
                                })
                                .show();
                    }
                    // Returns the scan outcome.
                    return extraTryReconnectHangouts==3;
                }

            });

            // Checkbox under incoming_key_skype, the last source block.
            skypeKeyPref =(CheckBoxPreference)getPreferenceManager().findPreference("incoming_key_skype");
            final CheckBoxPreference incomingSkypePref = (CheckBoxPreference)getPreferenceManager().findPreference("incoming_key_skype");
            incomingSkypePref.setChecked(MainActivity.getBooleanPreference(getActivity(), "incoming_key_skype", true));
            // Reset of the SMS mode list through skypeModePref on an unchecked start.
            if(!incomingSkypePref.isChecked()) {
                skypeModePref.setValueIndex(0);
            }
            // Access override for incoming_key_skype.
            if(!NotificationManagerCompat.getEnabledListenerPackages(getActivity().getApplicationContext()).contains("call.sms.flash.alert")) {
                skypeKeyPref.setChecked(false);}

            // Handler for incoming_key_skype.
            incomingSkypePref.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {

                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    AlertDialog.Builder alertDialogBuilder = null ;
                    String message = null;
                    int extraTryReconnectSkype = 0;
                    // Scan for the running listener service.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        ActivityManager manager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
                        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                            if (NotificationServices.class.getName().equals(service.service.getClassName())) {
                                extraTryReconnectSkype = 3;
                            }
                        }
                    }
                    // Failure path for this source.
                    if(extraTryReconnectSkype!=3) {
                        skypeKeyPref.setChecked(false);

                        alertDialogBuilder = new AlertDialog.Builder(getActivity());
                        LayoutInflater li = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                        // Same shorter message form as the telegram and hangouts handlers.
                        if(Locale.getDefault().getLanguage().contains("fr")) {
                            message = "Veuillez autoriser l'accès aux notifications pour:Flash Alert on Call";
                        }else if(Locale.getDefault().getLanguage().contains("es")) {
                            message = "Por favor, permita el acceso de notificación para:Flash Alert on Call";
                        }else if(Locale.getDefault().getLanguage().contains("ru")) {
                            message = "\u041f\u043e\u0436\u0430\u043b\u0443\u0439\u0441\u0442\u0430, \u0440\u0430\u0437\u0440\u0435\u0448\u0438\u0442\u0435 \u0434\u043e\u0441\u0442\u0443\u043f \u043a \u0443\u0432\u0435\u0434\u043e\u043c\u043b\u0435\u043d\u0438\u044e \u0434\u043b\u044f:Flash Alert on Call";
                        }else if(Locale.getDefault().getLanguage().contains("vi")) {
                            message = "Vui lòng cho phép truy cập thông báo cho:Flash Alert on Call";
                        }else if(Locale.getDefault().getLanguage().contains("tr")) {
                            message = "Lütfen Bildirim Erişimine İzin Verin:Flash Alert on Call";
                        }else if(Locale.getDefault().getLanguage().contains("pt")) {
                            message = "Por favor, permita o acesso à notificação para:Flash Alert on Call";
                        }else if(Locale.getDefault().getLanguage().contains("uk")) {
                            message = "\u0414\u043e\u0437\u0432\u043e\u043b\u044c\u0442\u0435 \u0434\u043e\u0441\u0442\u0443\u043f \u0434\u043e \u0441\u043f\u043e\u0432\u0456\u0449\u0435\u043d\u043d\u044f \u0434\u043b\u044f:Flash Alert on Call";
                        }else if(Locale.getDefault().getLanguage().contains("th")) {
                            message = "\u0e42\u0e42\u0e1b\u0e23\u0e14\u0e2d\u0e19\u0e38\u0e0d\u0e32\u0e15\u0e01\u0e32\u0e23\u0e40\u0e02\u0e49\u0e32\u0e16\u0e36\u0e07\u0e01\u0e32\u0e23\u0e41\u0e08\u0e49\u0e07\u0e40\u0e15\u0e37\u0e2d\u0e19\u0e2a\u0e33\u0e2b\u0e23\u0e31\u0e1a:Flash Alert on Call";

                        }else if(Locale.getDefault().getLanguage().contains("ro")) {
                            message = "V\u0103 rug\u0103m s\u0103 permite\u021bi accesul la notificare:Flash Alert on Call";
                        }else if(Locale.getDefault().getLanguage().contains("de")) {
                            message = "Bitte erlauben Sie den Benachrichtigungszugang für:Flash Alert on Call";
                        }else if(Locale.getDefault().getLanguage().contains("ar")) {
                            message ="\u064a\u0631\u062c\u0649 \u0627\u0644\u0633\u0645\u0627\u062d \u0628\u0627\u0644\u0648\u0635\u0648\u0644 \u0627\u0644\u0649 \u0627\u0644\u0627\u0634\u0639\u0627\u0631\u0627\u062a:Flash Alert on Call";
                        }else if(Locale.getDefault().getLanguage().contains("in")) {
                            message ="Harap izinkan Akses Pemberitahuan Untuk:Flash Alert on Call";
                        }else if(Locale.getDefault().getLanguage().contains("it")) {
                            message ="Si prega di consentire l'accesso di notifica per:Flash Alert on Call";
                        }else {
                            message = "Please allow Notification Access For: Flash Alert on Call";
                        }
                        View dialogLayout = li.inflate(R.layout.flash_alert_xiaomi, (ViewGroup)getActivity().findViewById(R.id.flash_alert_xiaomi));
                        alertDialogBuilder.setView(dialogLayout);
                        alertDialogBuilder.setMessage(message)
                                .setIcon(R.drawable.ic_launcher)
                                .setTitle("FLASH ALERT !")
                                .setPositiveButton("|   Yes  >>>",new DialogInterface.OnClickListener() {
                                    // Yes opens listener settings when the API level allows.
                                    public void onClick(DialogInterface dialog, int id) {
                                        System.out.println("positive");
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                                            try {
                                                Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                                                startActivity(intent);
                                            } catch (Exception e) {
                                                try {
                                                    Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                                                    startActivity(intent);
                                                } catch (Exception e2) {}
                                            }
                                        }
                                    }
                                })
                                .setNegativeButton("No",new DialogInterface.OnClickListener() {

                                    // No for incoming_key_skype.
                                    public void onClick(DialogInterface dialog, int id) {
                                        System.out.println("No");
                                        skypeKeyPref.setChecked(false);
                                    }
                                })
                                .show();
                    }
                    // Accepts only with the service found running.
                    return extraTryReconnectSkype==3;
                }

            });

            // Ring checkbox handler: unchecking asks for the normal ringer and checking asks for
            // silent. Traced on API 23 and later with access: checking calls setRingerSilent,
            // which switches to silent and checks the box itself, and the false return only keeps
            // the framework from applying newValue a second time.
            ringAlertPref= (CheckBoxPreference) getPreferenceManager().findPreference("ring_alert_pref");
            ringAlertPref.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {

                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    if(!Boolean.valueOf(String.valueOf(newValue))) {
                        setRingerNormal();
                    }else {
                        setRingerSilent();
                    }
                    // The helpers have set the checkbox when the ringer changed; without access
                    // it keeps its state.
                    return false;
                }

            });
            // Unchecking vibrate calls setRingerNormal, which with access also unchecks
            // ringAlertPref, so turning vibrate off can clear the ring box too. Checking it only
            // asks for policy access. Returning true saves newValue either way, even when the
            // helper returned early for lack of access.
            vibrateAlertPref= (CheckBoxPreference) getPreferenceManager().findPreference("vibrate_alert_pref");
            vibrateAlertPref.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {

                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    if(!Boolean.valueOf(String.valueOf(newValue))) {
                        setRingerNormal();
                    }else {
                        requestNotificationPolicyAccess();

                    }
                    return true;
                }

            });
            // vibrate_alert_pref is taken off the screen right after its handler is attached. The
            // field vibrateAlertPref keeps the object, and the local of the same name hides it
            // from here on.
            CheckBoxPreference vibrateAlertPref=( CheckBoxPreference)findPreference("vibrate_alert_pref");
            findPreference("apk_prefer");
            alertsCategory.removePreference(vibrateAlertPref);
            // ICE_CREAM_SANDWICH_MR1 is API 15, so this block runs only on API 14 and older. On
            // API 15 to 17 the source checkboxes stay visible, but their handlers skip the scan
            // below API 18 and so refuse every change with the dialog.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {

                // All fifteen source checkboxes are removed from the apk_prefer category. The
                // locals hide the fields of the same names, which keep the objects wired earlier,
                // so the handlers stay attached to rows the user can no longer reach.
                CheckBoxPreference whatsappKeyPref =(CheckBoxPreference)findPreference("incoming_key_whatsapp");
                findPreference("apk_prefer");
                alertsCategory.removePreference(whatsappKeyPref);
                CheckBoxPreference skypeKeyPref =(CheckBoxPreference)findPreference("incoming_key_skype");
                // This reassigns alertsCategory to the same "apk_prefer" category, so later
                // removals still target it.
                alertsCategory = (PreferenceCategory)findPreference("apk_prefer");
                alertsCategory.removePreference(skypeKeyPref);
                CheckBoxPreference telegramKeyPref =(CheckBoxPreference)findPreference("incoming_key_telegram");
                alertsCategory = (PreferenceCategory)findPreference("apk_prefer");
                alertsCategory.removePreference(telegramKeyPref);
                CheckBoxPreference hangoutsKeyPref =(CheckBoxPreference)findPreference("incoming_key_hangouts");
                alertsCategory = (PreferenceCategory)findPreference("apk_prefer");
                alertsCategory.removePreference(hangoutsKeyPref);
                CheckBoxPreference viberKeyPref =(CheckBoxPreference)findPreference("incoming_key_viber");
                findPreference("apk_prefer");
                alertsCategory.removePreference(viberKeyPref);
                CheckBoxPreference lineKeyPref =(CheckBoxPreference)findPreference("incoming_key_Line");
                findPreference("apk_prefer");
                alertsCategory.removePreference(lineKeyPref);
                CheckBoxPreference clockKeyPref =(CheckBoxPreference)findPreference("incoming_key_Clock");
                findPreference("apk_prefer");
                alertsCategory.removePreference(clockKeyPref);
                CheckBoxPreference signalKeyPref =(CheckBoxPreference)findPreference("incoming_key_Signal");
                findPreference("apk_prefer");
                alertsCategory.removePreference(signalKeyPref);
                CheckBoxPreference gmailKeyPref =(CheckBoxPreference)findPreference("incoming_key_Gmail");
                findPreference("apk_prefer");
                alertsCategory.removePreference(gmailKeyPref);
                CheckBoxPreference googleDuoKeyPref =(CheckBoxPreference)findPreference("incoming_key_GoogleDuo");
                findPreference("apk_prefer");
                alertsCategory.removePreference(googleDuoKeyPref);
                CheckBoxPreference tiktokKeyPref =(CheckBoxPreference)findPreference("incoming_key_Tiktok");
                findPreference("apk_prefer");
                alertsCategory.removePreference(tiktokKeyPref);
                CheckBoxPreference instagramKeyPref =(CheckBoxPreference)findPreference("incoming_key_instagram");
                findPreference("apk_prefer");
                alertsCategory.removePreference(instagramKeyPref);
                CheckBoxPreference facebookKeyPref =(CheckBoxPreference)findPreference("incoming_key_facebook");
                findPreference("apk_prefer");
                alertsCategory.removePreference(facebookKeyPref);
                CheckBoxPreference messengerKeyPref =(CheckBoxPreference)findPreference("incoming_key_messenger");
                findPreference("apk_prefer");
                alertsCategory.removePreference(messengerKeyPref);
                CheckBoxPreference smsKeyPref =(CheckBoxPreference)findPreference("incoming_key_sms");
                findPreference("apk_prefer");
                alertsCategory.removePreference(smsKeyPref);
            }

            // The row under video_key opens the address held in the string resource privacy_p in
            // whatever app handles ACTION_VIEW. A launch failure, such as no app able to handle
            // it, is ignored. Returning true marks the click as handled, so no intent set on this
            // row in the XML is started as well.
            Preference videoKeyPref = getPreferenceManager().findPreference("video_key");
            videoKeyPref.setOnPreferenceClickListener(
                    new OnPreferenceClickListener() {
                        public boolean onPreferenceClick(Preference preference) {
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.privacy_p))));
                            }catch (Exception e) {}
                            return true;
                        }
                    }
            );

            // Percentage field under tur_off_percentg.
            percentagePref= (EditTextPreference)getPreferenceManager().findPreference("tur_off_percentg");
            percentagePref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // Integer.valueOf expects an optional sign followed by digits. For "150" the
                    // first branch sets the text to "100", for "-5" the second sets it to "0", and
                    // values 0 through 100 skip both branches.
                    int percentage = Integer.valueOf((String)newValue);
                    if(percentage>100){
                        percentagePref.setText("100");
                    }else if(percentage<0) {
                        percentagePref.setText("0");
                    }
                    return true;
                }
            });
            // The field percentagePref keeps the handler-bearing object after the row is removed;
            // the local hides the field for the rest of onCreate.
            EditTextPreference percentagePref=(EditTextPreference) findPreference("tur_off_percentg");
            findPreference("apk_prefer");
            alertsCategory.removePreference(percentagePref);

        }

        /**
         * Builds the fragment's own layout in place of the default one. PreferenceFragment needs
         * the returned view to contain a ListView with the id android.R.id.list, and this layout
         * must also contain adview and rel_bannerv, since both are used without null checks.
         * SMART_BANNER is deprecated, hence the suppression.
         */
        @SuppressWarnings("deprecation")
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Inflated without a parent, which the outer class's InflateParams suppression covers,
            // so layout parameters declared on the root are not applied from the XML.
            View view = inflater.inflate(R.layout.flash_alert_notification_preferences_layout, null);

            adView = view.findViewById(R.id.adview);
            LinearLayout adContainer = view.findViewById(R.id.rel_bannerv);

            // Container height = smart banner height for this screen in pixels + 25 pixels. A
            // banner height of 100 pixels, for example, gives a 125-pixel container. The params
            // object is changed in place and takes effect at the first layout pass.
            ViewGroup.LayoutParams params = adContainer.getLayoutParams();
            params.height =
                    AdSize.SMART_BANNER.getHeightInPixels(view.getContext()) + 25;

            AdRequest.Builder builder = new AdRequest.Builder();

            // 11 is the only value that asks for non-personalized ads. The "npa" extra set to "1"
            // on the AdMob adapter's bundle is the Mobile Ads SDK's signal for that; any other
            // flag, including the default 0, sends a standard request.
            if (adPersonalizationFlag == 11) {
                Bundle extras = new Bundle();
                extras.putString("npa", "1");
                builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
            }

            AdRequest adRequest = builder.build();
            // loadAd starts the request at once, before the view is attached; the ad appears in
            // adView when the response arrives.
            adView.loadAd(adRequest);
            return view;
        }
    }
}
