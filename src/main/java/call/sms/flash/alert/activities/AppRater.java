/*
 * Decides when to ask the user to rate the app on the Play Store, shows a rating dialog, and acts
 * on the answer. showRateDialogIfDue first builds the store intent and returns null if no activity
 * can open it. It then bumps a launch counter and records a first-launch time in private
 * SharedPreferences. When enough time has passed since that first launch, it builds the dialog.
 * Each button either opens the store and sets a permanent don't-show flag, or moves the stored
 * first-launch time forward one day to snooze the prompt.
 */
package call.sms.flash.alert.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import call.sms.flash.alert.R;

import java.util.Locale;

public class AppRater {
    /**
     * These two strings are static, so every constructor call overwrites them for all instances
     * with the texts for the current default locale.
     */
    private static String promptMessage = "5 Stars !";
    private static String toastMessage = "5 Stars !";
    private Context context;
    private String packageName;
    /**
     * Hours that must pass after the stored first-launch time before the dialog is due; converted
     * to milliseconds in showRateDialogIfDue.
     */
    private double hoursUntilPrompt;
    private int minLaunchCount;
    private String marketUrlFormat, dialogTitle, dialogMessage, fallbackMessage,
            positiveLabel, neutralLabel, negativeLabel, prefsName,
            prefLaunchCountKey, prefFirstLaunchKey, prefDontShowKey;
    /**
     * Last rating passed to handleRating: the rating bar value on newer devices, or 5.0 when the
     * fallback dialog's positive button is pressed.
     */
    public float rating;
    /**
     * Null until buildMarketIntent runs; showRateDialogIfDue builds it before any dialog exists,
     * so the button handlers can rely on it.
     */
    private Intent marketIntent;


    /**
     * Constructs a new AppRater object with the given package name, which is
     * used to build the Play Store link.
     *
     * @param context     used for the preferences and to start the store
     * @param packageName The host app's package name
     */
    public AppRater(Context context, String packageName) {
        if (context == null) {
            throw new RuntimeException("context may not be null");
        }
        // The first language code that matches wins; any other language falls through to the
        // English texts in the last branch.
        if (Locale.getDefault().getLanguage().contains("fr")) {
            toastMessage = "Prière de voter 5 étoiles, sur google Play Merci !";
            promptMessage = "Combien d'étoiles donnerez-vous à cette application?";
        } else if (Locale.getDefault().getLanguage().contains("es")) {
            toastMessage = "Por favor puntuar 5 estrellas, en Google Play, Gracias !";
            promptMessage = "¿Cuántas estrellas le darías a esta aplicación?";
        } else if (Locale.getDefault().getLanguage().contains("ru")) {
            toastMessage = "Пожалуйста, оцените 5 звезд, на google Play Спасибо!";
            promptMessage = "Сколько звезд вы дадите этому приложению?";
        } else if (Locale.getDefault().getLanguage().contains("vi")) {
            toastMessage = "Vui lòng đánh giá 5 sao, trên google Play Cảm ơn!";
            promptMessage = "Bạn sẽ tặng bao nhiêu ngôi sao cho ứng dụng này?";
        } else if (Locale.getDefault().getLanguage().contains("tr")) {
            toastMessage = "Lütfen 5 yıldız oynayın, google'da Oyna Teşekkürler!";
            promptMessage = "Bu uygulamaya kaç yıldız vereceksin?";
        } else if (Locale.getDefault().getLanguage().contains("pt")) {
            toastMessage = "Por favor, classifique 5 estrelas, no google Play Obrigado!";
            promptMessage = "Quantas estrelas você vai dar para este aplicativo?";
        } else if (Locale.getDefault().getLanguage().contains("uk")) {
            toastMessage = "Будь ласка, оцініть 5 зірок, на Google Play Спасибі!";
            promptMessage = "Скільки зірочок ви надаєте цьому додатку?";
        } else if (Locale.getDefault().getLanguage().contains("th")) {
            toastMessage = "กรุณาให้คะแนน 5 ดาว  ใน  google Play ขอบคุณ!";
            promptMessage = "คุณจะให้ดาวจำนวนเท่าใดสำหรับแอปพลิเคชันนี้";
        } else if (Locale.getDefault().getLanguage().contains("ro")) {
            toastMessage = "Vă rugăm să evaluați 5 stele pe Google Play Multumesc!";
            promptMessage = "C\u00e2te stele ve\u021bi da acestei aplica\u021bii?";
        } else if (Locale.getDefault().getLanguage().contains("de")) {
            toastMessage = "Bitte bewerte 5 Sterne, bei Google Play Danke!";
            promptMessage = "Wie viele Sterne wirst du dieser App geben?";
        } else if (Locale.getDefault().getLanguage().contains("ar")) {
            toastMessage = "ييرجى تقييم 5 نجوم على  جوجل!";
            promptMessage = "كم عدد النجوم التي ستعطي لهذا التطبيق؟";
        } else if (Locale.getDefault().getLanguage().contains("in")) {
            toastMessage = "Silakan menilai 5 bintang, di google Play Terima kasih!";
            promptMessage = "Berapa banyak bintang yang akan Anda berikan untuk aplikasi ini?";
        } else if (Locale.getDefault().getLanguage().contains("it")) {
            toastMessage = "Si prega di valutare 5 stelle, su Google Play Grazie!";
            promptMessage = "Quante stelle darai a questa app?";
        } else {
            toastMessage = "Please rate 5 stars, on google Play Thanks !";
            promptMessage = "How many stars will you give to this app?";
        }

        this.context = context;
        this.packageName = packageName;

        // With 1 hour and a first launch stored at time T ms, the dialog is due from T + 3,600,000
        // ms onward.
        hoursUntilPrompt = 1;

        // With a minimum of 1, the count check passes on every call, since the counter is at least
        // 1 after its increment.
        minLaunchCount = 1;

        marketUrlFormat = "market://details?id=%s";

        dialogTitle = "5 Stars !";
        // The prompt text goes to the dialog message on newer devices; the toast text is reused as
        // the message on older ones.
        dialogMessage = promptMessage;
        fallbackMessage = toastMessage;

        positiveLabel = "Yes !";
        neutralLabel = " ";
        negativeLabel = "No";

        // The preference file and keys hold all of this class's persistent state, shared by every
        // instance using the same context.
        prefsName = "app_rater";
        prefDontShowKey = "flag_dont_show";
        prefLaunchCountKey = "launch_count";
        prefFirstLaunchKey = "first_launch_time";
    }

    /**
     * Constructs a new AppRater object with the default package name.
     *
     * @param context from which to get the package name
     */
    public AppRater(Context context) {
        this(context, context.getPackageName());
    }

    private static void dismissDialog(DialogInterface dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Below API 9 the edits are written synchronously with commit(); from API 9 on, apply() writes
     * them asynchronously.
     */
    @SuppressLint("NewApi")
    private static void commitPrefs(SharedPreferences.Editor editor) {
        if (editor != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
                editor.commit();
            } else {
                editor.apply();
            }
        }
    }

    private void saveFirstLaunchTime(Editor editor, long firstLaunchTime) {
        if (editor != null) {
            editor.putLong(prefFirstLaunchKey, firstLaunchTime);
            commitPrefs(editor);
        }
    }

    /**
     * Adds 86,400,000 ms (24 hours) to the passed first-launch time. The due check then compares
     * against the later time. E.g. T becomes T + 86,400,000, so the next prompt waits until T +
     * 90,000,000 with the 1-hour delay.
     */
    private void snoozeForDay(Editor editor, DialogInterface dialog, long firstLaunchTime) {
        saveFirstLaunchTime(editor, firstLaunchTime + 86400000);
        dismissDialog(dialog);
    }

    private void handleRating(Editor editor, DialogInterface dialog, Context context, float rating) {
        // Ratings of 3 or more and ratings below 1 both lead to the store and stop further
        // prompts. Ratings from 1 up to but not including 3 only snooze.
        if (rating >= 3) {
            Toast toast = Toast.makeText(context, toastMessage,
                    Toast.LENGTH_LONG);
            // From API 30, Toast.getView is deprecated and may return null for text toasts, so the
            // text is only enlarged to 20sp on older versions.
            if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                TextView v = (TextView) ((ViewGroup) toast.getView()).getChildAt(0);
                v.setTextSize(20);
            }
            toast.show();
            // A missing store activity is ignored, so the don't-show flag is still saved and the
            // dialog dismissed.
            try {
                context.startActivity(marketIntent);
            } catch (ActivityNotFoundException e) {
            }
            saveDontShowAgain(editor);
            dismissDialog(dialog);
        } else if (rating < 1) {
            Toast toast = Toast.makeText(context, toastMessage,
                    Toast.LENGTH_LONG);
            if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                TextView v = (TextView) ((ViewGroup) toast.getView()).getChildAt(0);
                v.setTextSize(20);
            }
            toast.show();
            try {
                context.startActivity(marketIntent);
            } catch (ActivityNotFoundException e) {
            }
            saveDontShowAgain(editor);
            dismissDialog(dialog);
        } else {
            // Unlike snoozeForDay, this branch rereads the stored first-launch time (0 if absent)
            // and adds one day to it.
            SharedPreferences prefs = this.context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            saveFirstLaunchTime(editor, prefs.getLong(prefFirstLaunchKey, 0) + 86400000);
            dismissDialog(dialog);
        }
    }

    private void buildMarketIntent() {
        // Rebuilt on every showRateDialogIfDue call from the current format and package name.
        marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(marketUrlFormat, packageName)));
    }

    private AlertDialog buildDialog(final Context context, final Editor editor, final long firstLaunch, View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(android.R.drawable.btn_star_big_on);
        builder.setTitle(dialogTitle);

        // API 15 and later get an inflated layout with a five-star RatingBar; older versions get a
        // plain message where the positive button counts as 5 stars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            builder.setMessage(dialogMessage);
            View view = LayoutInflater.from(context).inflate(R.layout.flashlight_call_2_rate, null);
            final RatingBar bar = view.findViewById(R.id.ratingBar);
            bar.setMax(5);
            bar.setNumStars(5);

            builder.setView(view);
            builder.setNeutralButton(neutralLabel,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            snoozeForDay(editor, dialog, firstLaunch);
                        }
                    }
            );
            builder.setPositiveButton(positiveLabel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    bar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

                        @Override
                        public void onRatingChanged(RatingBar ratingBar,
                                                    float rating, boolean fromUser) {
                        }
                    });
                    // The rating is read when the positive button is pressed, not as the bar
                    // changes.
                    rating = bar.getRating();
                    handleRating(editor, dialog, context, rating);
                }
            });
        } else {
            builder.setMessage(fallbackMessage);
            builder.setNeutralButton(neutralLabel,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            snoozeForDay(editor, dialog, firstLaunch);
                        }
                    }
            );
            builder.setPositiveButton(positiveLabel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    rating = 5.0f;
                    handleRating(editor, dialog, context, rating);
                }
            });
        }

        // The negative button snoozes one day exactly like the neutral one; it does not set the
        // don't-show flag.
        builder.setNegativeButton(negativeLabel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        snoozeForDay(editor, dialog, firstLaunch);
                    }
                }
        );

        // show() both creates and displays the dialog, so the caller gets back a dialog that is
        // already visible.
        AlertDialog alertDialog = builder.show();
        return alertDialog;
    }

    /**
     * Once true, showRateDialogIfDue returns null before counting launches, so the dialog never
     * appears again.
     */
    private void saveDontShowAgain(Editor editor) {
        if (editor != null) {
            editor.putBoolean(prefDontShowKey, true);
            commitPrefs(editor);
        }
    }

    /**
     * Shows the 'Rate me' dialog if the specified interval has passed since
     * launch, and the user has not opted to never see the message again.
     */
    @SuppressLint("CommitPrefEdits")
    public AlertDialog showRateDialogIfDue() {
        buildMarketIntent();

        if (context.getPackageManager().queryIntentActivities(marketIntent, 0).size() <= 0) {
            return null;
        }

        Editor editor;
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);

        editor = prefs.edit();

        // This check runs before the launch count is incremented, so opted-out users stop
        // accumulating launches.
        if (prefs.getBoolean(prefDontShowKey, false)) {
            return null;
        }

        // The counter is stored as a long and incremented on every call that gets past the flag
        // check, whether or not the dialog is shown.
        long launchCount = prefs.getLong(prefLaunchCountKey, 0) + 1;
        editor.putLong(prefLaunchCountKey, launchCount);

        long firstLaunch = prefs.getLong(prefFirstLaunchKey, 0);

        // 0 marks "never recorded", so the first qualifying call stores the current time. Later
        // calls keep it, unless a snooze moves it forward.
        if (firstLaunch == 0) {
            firstLaunch = System.currentTimeMillis();
            editor.putLong(prefFirstLaunchKey, firstLaunch);
        }

        // The counter and first-launch time are persisted before the due check, so they survive
        // even if no dialog is shown.
        commitPrefs(editor);

        // Both conditions must hold. The time check compares the current time against the stored
        // first launch plus hoursUntilPrompt converted to milliseconds.
        if (launchCount >= minLaunchCount
                && System.currentTimeMillis() >= firstLaunch + (hoursUntilPrompt * 60 * 60 * 1000)) {
            try {
                return buildDialog(context, editor, firstLaunch, null);
            } catch (Exception e) {
                return null;
            }
        }

        return null;
    }

}
