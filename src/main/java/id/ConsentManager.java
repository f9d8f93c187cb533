/*
 * Reads the IAB TCF values that the consent SDK stores in the app preferences and turns them into
 * yes/no answers for showing ads. The static checks scan the purpose and vendor bit strings
 * through hasBit. readConsentState combines them into a ConsentState, and buildAdsConfig reduces
 * the publisher bits to a single flag. requestConsent runs on the instance from getInstance: it
 * reads that state, may reset the stored consent depending on its age from getDaysSinceConsent,
 * and then starts a consent request. The static inProgress flag lets at most one request through
 * until the flag is cleared.
 */
package id;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import app.analytics.AnalyticsReporter;

import c2.CheckResult;

import com.google.android.gms.internal.consent_sdk.d7_2;
import com.google.android.gms.internal.consent_sdk.w2_2;

import prefs.AppPrefs;

import com.iabtcf.decoder.TCString;

import settings.AppSettings;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import p7.u_2;

public final class ConsentManager {
    public static ConsentManager instance;
    /**
     * Set by compareAndSet at the start of requestConsent and cleared by its catch block or by
     * ConsentRefresher.refreshAds; while it is set, further requests return at once.
     */
    public static final AtomicBoolean inProgress = new AtomicBoolean(false);
    public boolean enabled;
    public w2_2 consentInformation;
    public boolean formShown;
    public boolean formAvailable;

    /**
     * Returns whole days since the consent string was created, truncated, so 47 hours gives 1.
     * When the string cannot be read or decoded, it counts days since the first failed read
     * instead. That time is stored under FechaFalloLecturaTCString so it survives restarts, and
     * the first failure itself returns 0.
     */
    public static long getDaysSinceConsent(Context context) {
        long days = 0L;
        try {
            AppSettings.getInstance();
            // Any exception or NoClassDefFoundError from reading, decoding or parsing skips to the
            // failure-time fallback below.
            String consentDateStr = TCString.decode(AppPrefs.getPreferences(context).getString("IABTCF_TCString", "")).getCreated().toString();
            // Instant is used from API 26 on; older devices parse the same text with
            // SimpleDateFormat and subtract epoch milliseconds instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Instant consentDate = Instant.parse(consentDateStr);
                Instant actualDate = Instant.now();

                Duration duration = Duration.between(consentDate, actualDate);
                days = duration.toDays();
            } else {
                //convertir string a Date
                Date fechaDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault()).parse(consentDateStr);
                // A null parse result throws here and is handled by the outer catch like any other
                // parse failure.
                Objects.requireNonNull(fechaDate);

                //fecha del consentimiento en milisegundos
                long fecha = fechaDate.getTime();

                //fecha actual
                long fechaActual = Calendar.getInstance().getTimeInMillis();

                // obtener los dias de diferencia entre las dos fechas
                days = TimeUnit.MILLISECONDS.toDays(fechaActual - fecha);
            }

            try {
                //cuando se recupera bien el tcstring reinicio la variable y el valor almacenado
                AppSettings.getInstance().readFailureTime = 0L;
                AppPrefs.getPreferences(context).edit().putLong("FechaFalloLecturaTCString", 0L).apply();

                return days;
            } catch (NoClassDefFoundError | Exception error) {
                // se continúa con la fecha del fallo de lectura
            }
        } catch (NoClassDefFoundError | Exception error) {
            // se continúa con la fecha del fallo de lectura
        }

        try {
            AppSettings settings = AppSettings.getInstance();
            // A value of -1 is treated as not yet loaded, so the persisted failure time is copied
            // once into the shared settings object.
            if (settings.readFailureTime == -1L) {
                settings.readFailureTime = AppPrefs.getPreferences(context).getLong("FechaFalloLecturaTCString", 0L);
            }

            // A value of 0 means no failure is on record, so the current time becomes the failure
            // time and days stays 0. Otherwise days counts from the recorded failure: a failure
            // stored 10 days ago returns 10.
            if (settings.readFailureTime == 0L) {
                //fecha del fallo de lectura inicial guardada en milisegundos
                long failureTime = AppSettings.getInstance().readFailureTime = Calendar.getInstance().getTimeInMillis();
                AppPrefs.getPreferences(context).edit().putLong("FechaFalloLecturaTCString", failureTime).apply();
            } else {
                long fechaActual = Calendar.getInstance().getTimeInMillis();
                AppSettings current = AppSettings.getInstance();
                if (current.readFailureTime == -1L) {
                    current.readFailureTime = AppPrefs.getPreferences(context).getLong("FechaFalloLecturaTCString", 0L);
                }
                days = TimeUnit.MILLISECONDS.toDays(fechaActual - current.readFailureTime);
            }
        } catch (Exception e) {
            // Errors here are only reported, and days keeps the value it had when the error
            // occurred.
            AnalyticsReporter.getInstance(context).recordException(new Exception("Error recuperando días desde el último consentimiento: " + e.getMessage()));
        }
        return days;
    }

    /**
     * Reads a TCF bit string whose positions are 1-based, so position 3 tests the third character.
     * A null or too-short string gives false; for example, hasBit(3, "11") is false.
     */
    public static boolean hasBit(int position, String vector) {
        return vector != null && vector.length() >= position && vector.charAt(position - 1) == '1';
    }

    /**
     * Fails at once without vendor consent. Otherwise every listed purpose is checked without
     * stopping, so passed is false if any bit is missing and message names the last missing one.
     * For example, purposes 1, 3 and 4 checked against "1100" report #4. An empty list passes with
     * a null message.
     */
    public static CheckResult checkPurposeConsents(ArrayList<Integer> purposes, String purposeConsents, boolean vendorConsent) {
        CheckResult result = new CheckResult();
        result.passed = true;

        if (!vendorConsent) {
            result.passed = false;
            result.message = "Sin Consentimiento del Proveedor.";
            return result;
        }

        for (Integer purposeId : purposes) {
            if (!hasBit(purposeId, purposeConsents)) {
                result.message = "Sin Consentimiento en el Propósito General #" + purposeId + ".";
                result.passed = false;
            }
        }

        return result;
    }

    /**
     * Each purpose needs a '1' in either string. The loop stops at the first purpose with neither,
     * so message names the first gap. An empty list passes with a null message.
     */
    public static CheckResult checkConsentOrInterest(String purposeConsents, String purposeInterests, ArrayList<Integer> purposes) {
        CheckResult result = new CheckResult();
        result.passed = true;

        for (Integer purposeId : purposes) {
            boolean hasPurposeInterest = hasBit(purposeId, purposeInterests);
            boolean hasPurposeConsent = hasBit(purposeId, purposeConsents);

            if (!hasPurposeInterest && !hasPurposeConsent) {
                result.message = "Sin Consentimiento ni Interes Legítimo en el Propósito General #" + purposeId + ".";
                result.passed = false;
                break;
            }
        }

        return result;
    }

    /**
     * A consent bit counts only together with vendor consent, and an interest bit only together
     * with vendor interest. At the first purpose with neither, the message blames a missing vendor
     * flag, checking consent before interest. It names the purpose only when both vendor flags are
     * set.
     */
    public static CheckResult checkVendorOrInterest(ArrayList<Integer> purposes, String purposeConsents, String purposeInterests, boolean vendorConsent, boolean vendorInterest) {
        CheckResult result = new CheckResult();
        result.passed = true;

        for (Integer purposeId : purposes) {
            boolean purposeConsent = hasBit(purposeId, purposeConsents) && vendorConsent;
            boolean purposeInterest = hasBit(purposeId, purposeInterests) && vendorInterest;
            if (!purposeConsent && !purposeInterest) {
                result.passed = false;
                if (!vendorConsent) {
                    result.message = "Sin Consentimiento del Proveedor.";
                } else if (!vendorInterest) {
                    result.message = "Sin Interés Legítimo del Proveedor.";
                } else {
                    result.message = "Sin Consentimiento ni Interes Legítimo en el Propósito General #" + purposeId + ".";
                }
                break;
            }
        }

        return result;
    }

    /**
     * config.a starts true and stays true unless the stored gdprApplies value is 1. In that case
     * it is true only if publisher consent or legitimate interest covers purpose 1 and then each
     * of purposes 2, 3, 4, 7, 9 and 10.
     */
    public static com.android.billingclient.api.d_2 buildAdsConfig(Context context) {
        com.android.billingclient.api.d_2 config = new com.android.billingclient.api.d_2();
        config.a = true;

        AppSettings.getInstance();
        if (AppPrefs.getPreferences(context).getInt("IABTCF_gdprApplies", 0) == 1) {
            String publisherConsents = AppPrefs.getPreferences(context).getString("IABTCF_PublisherConsent", "");
            String publisherInterests = AppPrefs.getPreferences(context).getString("IABTCF_PublisherLegitimateInterests", "");

            ArrayList<Integer> purposeList = new ArrayList<>();
            ArrayList<Integer> specialPurposes = new ArrayList<>();


            // TEST 1: purpose 1 must have publisher consent or legitimate interest
            purposeList.add(1);
            CheckResult testVendor1 = checkConsentOrInterest(publisherConsents, publisherInterests, purposeList);


            // TEST 2: General vendor
            purposeList.clear();
            purposeList.add(1);

            specialPurposes.add(2);
            specialPurposes.add(7);
            specialPurposes.add(9);
            specialPurposes.add(10);

            CheckResult testVendor2 = checkConsentOrInterest(publisherConsents, publisherInterests, purposeList);
            if (testVendor2.passed)
                testVendor2 = checkConsentOrInterest(publisherConsents, publisherInterests, specialPurposes);


            // TEST 3: General vendor + extra
            purposeList.clear();
            purposeList.add(1);

            specialPurposes.clear();
            specialPurposes.add(2);
            specialPurposes.add(3);
            specialPurposes.add(4);
            specialPurposes.add(7);
            specialPurposes.add(9);
            specialPurposes.add(10);

            boolean vendorAllowed = checkConsentOrInterest(publisherConsents, publisherInterests, purposeList).passed;

            if (vendorAllowed) {
                CheckResult consentPurposes = checkConsentOrInterest(publisherConsents, publisherInterests, specialPurposes);
                config.a = consentPurposes.passed;
            } else {
                config.a = vendorAllowed;
            }
            return config;
        }
        return config;
    }

    /**
     * Every level starts false with the message Valor por Defecto, and that is what comes back
     * when gdprApplies is not 1. Otherwise the three levels are filled in from the stored purpose
     * and vendor strings.
     */
    public static ConsentState readConsentState(Context context) {
        ConsentState state = new ConsentState();
        state.fullConsent = false;
        state.fullConsentMessage = "Valor por Defecto";
        state.basicConsent = false;
        state.basicConsentMessage = "Valor por Defecto";
        state.personalizedConsent = false;
        state.personalizedConsentMessage = "Valor por Defecto";

        AppSettings.getInstance();
        state.gdprApplies = (AppPrefs.getPreferences(context).getInt("IABTCF_gdprApplies", 0) == 1);

        if (!state.gdprApplies) {
            return state;
        }

        String purposeConsents = AppPrefs.getPreferences(context).getString("IABTCF_PurposeConsents", "");
        String vendorConsents = AppPrefs.getPreferences(context).getString("IABTCF_VendorConsents", "");
        String purposeInterests = AppPrefs.getPreferences(context).getString("IABTCF_PurposeLegitimateInterests", "");
        String vendorInterests = AppPrefs.getPreferences(context).getString("IABTCF_VendorLegitimateInterests", "");

        int vendorId = 755;
        ArrayList<Integer> purposeList = new ArrayList<>();
        ArrayList<Integer> specialPurposes = new ArrayList<>();

        // Both vendor flags are read at position 755 of the vendor strings.
        boolean vendorConsent = hasBit(vendorId, vendorConsents);
        boolean vendorInterest = hasBit(vendorId, vendorInterests);

        // TEST 1: Full consent
        specialPurposes.add(2);
        specialPurposes.add(7);
        specialPurposes.add(9);
        specialPurposes.add(10);
        // Full consent needs consent or legitimate interest on purposes 2, 7, 9 and 10, and does
        // not use the vendor flags.
        CheckResult fullConsent = checkConsentOrInterest(purposeConsents, purposeInterests, specialPurposes);
        state.fullConsent = fullConsent.passed;
        state.fullConsentMessage = fullConsent.message;

        // TEST 2: Basic ads
        purposeList.add(1);
        specialPurposes.clear();
        specialPurposes.add(2);
        specialPurposes.add(7);
        specialPurposes.add(9);
        specialPurposes.add(10);
        // Basic ads first require purpose 1 consent plus vendor consent. Only then are purposes 2,
        // 7, 9 and 10 checked with vendor-linked consent or interest, and the message comes from
        // whichever step decided.
        CheckResult noConsent = checkPurposeConsents(purposeList, purposeConsents, vendorConsent);
        if (noConsent.passed) {
            CheckResult noConsentVendor = checkVendorOrInterest(specialPurposes, purposeConsents, purposeInterests, vendorConsent, vendorInterest);
            state.basicConsent = noConsentVendor.passed;
            state.basicConsentMessage = noConsentVendor.message;
        } else {
            state.basicConsent = noConsent.passed;
            state.basicConsentMessage = noConsent.message;
        }

        // TEST 3: Personalized ads
        purposeList.clear();
        purposeList.add(1);
        purposeList.add(3);
        purposeList.add(4);
        specialPurposes.clear();
        specialPurposes.add(2);
        specialPurposes.add(7);
        specialPurposes.add(9);
        specialPurposes.add(10);
        // The same two steps apply here, but with consent on purposes 1, 3 and 4, so a true
        // personalizedConsent implies a true basicConsent.
        CheckResult fullGeneralConsent = checkPurposeConsents(purposeList, purposeConsents, vendorConsent);
        if (fullGeneralConsent.passed) {
            CheckResult fullGeneralConsentVendor = checkVendorOrInterest(specialPurposes, purposeConsents, purposeInterests, vendorConsent, vendorInterest);
            state.personalizedConsent = fullGeneralConsentVendor.passed;
            state.personalizedConsentMessage = fullGeneralConsentVendor.message;
        } else {
            state.personalizedConsent = fullGeneralConsent.passed;
            state.personalizedConsentMessage = fullGeneralConsent.message;
        }

        return state;
    }

    /**
     * Creates the shared instance on the first call with enabled true and formShown false; later
     * calls return the same object.
     */
    public static ConsentManager getInstance() {
        if (instance == null) {
            instance = new ConsentManager();
            instance.enabled = true;
            instance.formShown = false;
        }
        return instance;
    }

    public final void requestConsent(final Activity activity, final boolean showForm) {
        if ("miRadio_ES_Huawei".toLowerCase().contains("huawei")) {
            return;
        }

        // Only the caller that flips inProgress from false to true continues; any concurrent call
        // returns without making a request.
        if (!inProgress.compareAndSet(false, true)) {
            return;
        }

        try {
            consentInformation = (w2_2) ((d7_2) com.google.android.gms.internal.consent_sdk.c_2.v(activity).h).o();

            // Leer estado de consentimiento
            final ConsentState consentState = readConsentState(activity);

            // Si se solicita mostrar el formulario, se reinicia el consentimiento
            if (showForm) {
                consentInformation.b();
            }

            // Evaluar si el usuario ha dado consentimiento válido
            if (!showForm && consentState.gdprApplies) {
                // Age checks run only for automatic requests under GDPR. Since days is 0 on the
                // first unreadable TC string, that case never triggers a reset.
                long days = getDaysSinceConsent(activity);
                // Consentimiento caducado pasados 390 días
                if (days > 390) {
                    AnalyticsReporter.getInstance(activity).recordException(new Exception("Consentimiento Caducado. Consentimiento revocado. " + days + " días."));
                    consentInformation.b();
                }else if(!AppSettings.getInstance().isSubscribed(activity)){

                    // Revoca el consentimiento si faltan permisos pasados ciertos días
                    if (!consentState.fullConsent && (days >= 7)) {
                        // The thresholds are tried in order and at most one of them fires: missing
                        // full consent from 7 days, then missing basic consent from 30, then
                        // missing personalized consent after 90. For example, at 45 days with full
                        // but not basic consent the second branch fires. Subscribers skip all
                        // three.
                        AnalyticsReporter.getInstance(activity).recordException(new Exception("No puedo mostrar ningún tipo de anuncio. Consentimiento revocado. " + days + " días."));
                        consentInformation.b();
                    } else if (!consentState.basicConsent && days >= 30) {
                        AnalyticsReporter.getInstance(activity).recordException(new Exception("No puedo mostrar anuncios básicos. Consentimiento revocado. " + days + " días."));
                        consentInformation.b();
                    } else if (!consentState.personalizedConsent && days > 90) {
                        AnalyticsReporter.getInstance(activity).recordException(new Exception("No puedo mostrar anuncios personalizados. Consentimiento revocado. " + days + " días."));
                        consentInformation.b();
                    }
                }
            }

            // Solicitar consentimiento
            consentInformation.a(
                    activity,
                    new u_2(29),
                    new ConsentLoadListener(activity, consentState, this),
                    new a5.a_2(21));
        } catch (Exception e) {
            // Clearing the flag here lets a later call try again after a failure that happened
            // before the request was handed off.
            inProgress.set(false);
            AnalyticsReporter.getInstance(activity).recordException(e);
        }
    }
}
