/*
 * A lazily created singleton around the agreement-signing SDK that fetches agreements, copies them
 * into an AgreementInfo and reports it through IggSdkManager.OnIggSdkCallback under GetAgreements
 * as Base64-encoded JSON. requestStatus keeps the prepared signing file in agreementSigningFile,
 * and sign() later hands that same field to the SDK. So sign() sends whatever the latest
 * requestStatus response stored, or null before one arrives or after Reset. requestAgreement
 * fetches assigned agreements instead and reuses any existing AgreementInfo. Both request paths
 * refill the shared agreements list and replace or update agreementInfo, so the latest response
 * wins.
 */
package com.syvitia.android.unlimitedpuzzle;

import com.google.gson.Gson;
import com.syvitia.sdk.agreementsigning.IGGAgreementSigning;
import com.syvitia.sdk.agreementsigning.IGGAssignedAgreementsRequestListener;
import com.syvitia.sdk.agreementsigning.IGGSigningListener;
import com.syvitia.sdk.agreementsigning.IGGStatusRequestListener;
import com.syvitia.sdk.agreementsigning.bean.IGGAgreement;
import com.syvitia.sdk.agreementsigning.bean.IGGAgreementSigningFile;
import com.syvitia.sdk.agreementsigning.bean.IGGAgreementSigningStatus;
import com.syvitia.sdk.agreementsigning.bean.IGGAssignedAgreements;
import com.syvitia.sdk.error.IGGException;
import com.syvitia.util.Base64;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class IggAgreements {
    private static IggAgreements _instance;
    public static final String TAG = "IggAgreements";

    private IGGAgreementSigning agreementSigning;
    private IGGAgreementSigningFile agreementSigningFile;
    private List<IGGAgreement> agreements;
    private AgreementInfo agreementInfo;

    /**
     * Creates the instance on the first call and runs Init on it once; later calls return that
     * same object.
     */
    public static IggAgreements Instance() {
        if (_instance == null) {
            _instance = new IggAgreements();
            _instance.Init();
        }
        return _instance;
    }

    /**
     * Only fills fields that are still null, so calling it again keeps the current SDK object and
     * the list contents.
     */
    public void Init() {
        if (agreementSigning == null)
            agreementSigning = new IGGAgreementSigning();
        if(agreements == null)
            agreements = new ArrayList<>();
    }

    /**
     * Unlike Init, always swaps in a new SDK object and drops the prepared file and info; the list
     * is emptied in place rather than replaced.
     */
    public void Reset() {
        agreementSigning = new IGGAgreementSigning();
        agreementSigningFile = null;
        if(agreements != null)
            agreements.clear();
        agreementInfo = null;
    }

    /**
     * Overwrites info.agreements with a new list holding one AgreementData per entry, copying
     * seven fields in the order the caller sorted them; an empty input gives an empty list.
     */
    private void SetAgreementInfo(AgreementInfo agreementInfo, List<IGGAgreement> agreements) {
        agreementInfo.agreements = new ArrayList<>();
        final int LEN = agreements.size();
        for (int i = 0; i < LEN; i++) {
            IGGAgreement agreement = agreements.get(i);
            AgreementData agreementData = new AgreementData();
            agreementData.id = agreement.getId();
            agreementData.innerVersion = agreement.getInnerVersion();
            agreementData.localizedName = agreement.getLocalizedName();
            agreementData.title = agreement.getTitle();
            agreementData.type = agreement.getType();
            agreementData.url = agreement.getUrl();
            agreementData.version = agreement.getVersion();
            agreementInfo.agreements.add(agreementData);
        }
    }

    public void requestStatus() {
        agreementSigning.requestStatus(new IGGStatusRequestListener() {
            @Override
            public void onResponse(IGGException e, IGGAgreementSigningStatus agreementSigningStatus) {
                android.util.Log.i(TAG, "requestStatus onResponse");
                if (agreementSigningStatus != null) {
                    // Asks the status object for the file to sign, passing the fixed list 2, 1;
                    // the result is kept for sign().
                    agreementSigningFile = agreementSigningStatus.prepareFileToBeSigned(Arrays.asList(2, 1));
                    if (agreementSigningFile != null) {
                        android.util.Log.i(TAG, "agreementSigningFile != null");
                        List<IGGAgreement> list = agreementSigningFile.getAgreements();
                        // Only a non-empty agreement list takes this path; a null status, null
                        // file or empty list all fall through to the sign = true reply below.
                        if (list != null && list.size() > 0){
                            // Sorts the SDK's list in place, so the stored copy and the JSON both
                            // follow AgreementComparator order.
                            Collections.sort(list, new AgreementComparator());
                            android.util.Log.i(TAG, "list != null && list.size() > 0");
                            android.util.Log.i(TAG, "list len:" + list.size());
                            for (IGGAgreement agreement : list) {
                                android.util.Log.i(TAG, "agreement type:" + agreement.getType());
                            }

                            // Clears and refills the existing list so any holder of this reference
                            // sees the new agreements.
                            if(agreements != null) {
                                agreements.clear();
                            } else {
                                agreements = new ArrayList<>();
                            }
                            agreements.addAll(list);

                            agreementInfo = new AgreementInfo();
                            // Set to false only here and to true in every other reply, so it tells
                            // the receiver that this reply came with a file to sign.
                            agreementInfo.sign = false;
                            agreementInfo.title = agreementSigningFile.getLocalizedTitle();
                            agreementInfo.message = agreementSigningFile.getLocalizedCaption();
                            agreementInfo.accept = agreementSigningFile.getLocalizedAction();

                            SetAgreementInfo(agreementInfo, list);

                            // The JSON becomes bytes in the platform default charset and is then
                            // Base64-encoded before it is passed on.
                            IggSdkManager.OnIggSdkCallback(IggSdkCallbackConst.GetAgreements, Base64.encode(new Gson().toJson(agreementInfo).getBytes()));

                            // Returns so the fallback reply below is not also sent.
                            return;
                        }
                    }
                }

                // An SDK error and no error differ only in what is logged; both send the same
                // reply below.
                if (e.isOccurred()) {
                    android.util.Log.e(TAG, "Request Agreement Error:" + e.getCode() + "-" + getUnderlyingExceptionCodeFromException(e));
                } else {
                    android.util.Log.d(TAG, "Request too soon!");
                }

                // Replaces any earlier info with one whose only set field is sign = true; title,
                // message, accept and agreements stay null and, with a default Gson, are left out
                // of the JSON.
                agreementInfo = new AgreementInfo();
                agreementInfo.sign = true;
                IggSdkManager.OnIggSdkCallback(IggSdkCallbackConst.GetAgreements, Base64.encode(new Gson().toJson(agreementInfo).getBytes()));
            }
        });
    }

    public void sign() {
        android.util.Log.d(TAG, "Sign agreement");
        agreementSigning.sign(agreementSigningFile, new IGGSigningListener() {
            @Override
            public void onSigned(IGGException e) {
                // Success reports SignAgreementsSuccess with an empty payload; any other result
                // reports SignAgreementFail with the exception's localized message.
                if (e.isNone()) {
                    android.util.Log.i(TAG, "Sign success");
                    IggSdkManager.OnIggSdkCallback(IggSdkCallbackConst.SignAgreementsSuccess, "");
                } else {
                    android.util.Log.e(TAG, "Fail-" + e.getCode() + "-" + getUnderlyingExceptionCodeFromException(e));
                    IggSdkManager.OnIggSdkCallback(IggSdkCallbackConst.SignAgreementFail, e.getLocalizedMessage());
                }
            }
        });
    }

    /**
     * Unlike requestStatus, an error or an empty result sends an empty string rather than JSON,
     * and a non-empty result always marks sign = true.
     */
    public void requestAgreement() {
        agreementSigning.requestAssignedAgreements(new IGGAssignedAgreementsRequestListener() {
            @Override
            public void onResponse(IGGException e, IGGAssignedAgreements iggAssignedAgreements) {
                android.util.Log.i(TAG, "requestPolicies onResponse");

                if (e.isOccurred()) {
                    IggSdkManager.OnIggSdkCallback(IggSdkCallbackConst.GetAgreements, "");
                    return;
                }

                if (iggAssignedAgreements != null && iggAssignedAgreements.getAgreements() != null &&
                    iggAssignedAgreements.getAgreements().size() > 0) {
                    if (iggAssignedAgreements.getAgreements().size() > 0) {
                        List<IGGAgreement> list = iggAssignedAgreements.getAgreements();
                        Collections.sort(list, new AgreementComparator());

                        if (agreements != null) {
                            agreements.clear();
                        } else {
                            agreements = new ArrayList<>();
                        }
                        agreements.addAll(list);

                        // Keeps an existing info object, so title, message and accept from an
                        // earlier requestStatus reply stay in this JSON; only agreements and sign
                        // are rewritten.
                        if (agreementInfo == null) {
                            agreementInfo = new AgreementInfo();
                        }
                        agreementInfo.sign = true;
                        SetAgreementInfo(agreementInfo, list);
                        IggSdkManager.OnIggSdkCallback(IggSdkCallbackConst.GetAgreements, Base64.encode(new Gson().toJson(agreementInfo).getBytes()));
                    } else {
                        IggSdkManager.OnIggSdkCallback(IggSdkCallbackConst.GetAgreements, "");
                    }
                } else {
                    IggSdkManager.OnIggSdkCallback(IggSdkCallbackConst.GetAgreements, "");
                }
            }
        });
    }

    /**
     * Returns the underlying exception's code, or an empty string when there is none, so a log
     * line for code X with no cause ends in X- with nothing after the dash.
     */
    private String getUnderlyingExceptionCodeFromException(IGGException e) {
        IGGException underlyingException = e.getUnderlyingException();

        if (underlyingException != null) {
            return underlyingException.getCode();
        }
        return "";
    }

}
