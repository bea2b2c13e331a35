/*
 * Runs the school step of a stepper registration flow. Three spinners cascade from state to
 * district to school, and each is filled by an asynchronous Retrofit call. Each spinner's
 * selection listener stores an id or loads the next list. verifyStep holds the step until a school
 * item has been picked. On completion, the details held by the host are posted as a multipart
 * form, and the reply text decides between an in-use message and success. Success logs the user in
 * with the same credentials, and analytics events record sign-up and login outcomes.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.bramelia.android.login.register.view.activity.RegistrationActivity;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.stepstone.stepper.BlockingStep;
import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.VerificationError;

import java.io.IOException;
import java.util.List;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SchoolFragment extends Fragment implements BlockingStep {
  public Context context;
  public FirebaseAnalytics analytics;
  /**
   * Set by the school spinner listener and read by verifyStep to allow completion.
   */
  public boolean schoolSelected = false;
  /**
   * Starts at 1 so districts can be requested before the state list arrives. The state listener
   * overwrites it, and the district listener passes it into the school query.
   */
  public int selectedStateId = 1;
  public SchoolService schoolService;
  public Spinner stateSpinner;
  public Spinner districtSpinner;
  public Spinner schoolSpinner;
  public DistrictService districtService;
  public RegisterService registerService;
  public StatesApi stateService;
  /**
   * Assigned in onAttach only when the activity implements RegistrationDataHolder; it stores the
   * chosen ids and supplies every form field but the signature.
   */
  public RegistrationDataHolder host;

  /*
   * Show message
   * */
  public final void showSnackbar(String text) {
    // Requires the fragment's view to be present and to contain the coordinator layout.
    Snackbar.make(getView().findViewById(IdRes.myCoordinatorLayout), text, Snackbar.LENGTH_SHORT).show();
  }

  public final void login(String username, String password) {
    LoginHelper.loginWithPassword(
        context,
        new LoginHelper.LoginListener() {

          // Created on the first showProgress and reused afterwards, so repeated calls share one
          // dialog; hideProgress before any show does nothing.
          Dialog progressDialog;

          @Override
          public void showProgress() {
            if (progressDialog == null) {
              progressDialog =
                  AlertHelper.createProgressDialog(
                      context, getString(StringResourceIds.login_authenticate_loading));
            }
            progressDialog.show();
          }

          @Override
          public void hideProgress() {
            if (progressDialog != null) {
              progressDialog.dismiss();
            }
          }

          @Override
          public void showError(int code, String message) {
            // Analytics
            Bundle params = new Bundle();
            // A failed login is logged with the server's message before the alert appears.
            params.putString("method", "username");
            params.putString("msg", message);
            analytics.logEvent("failed_login", params);

            AlertHelper.showAlert(
                context, getString(StringResourceIds.login_authenticate_error_title), message);
          }

          @Override
          public void onLoginSuccess(UserSession userSession) {
            Bundle params = new Bundle();
            params.putString("method", "username");
            analytics.logEvent("login", params);

            LoginHelper.completeLogin(requireActivity(), userSession, null, "subscribe");
          }
        },
        username,
        password,
        AppUtils.getDeviceUuid(context));
  }

  public final void loadDistricts(final int stateId) {
    // Services are created lazily, so each load method works whichever is called first.
    initDistrictService();

    districtService
        .getDistricts(stateId)
        .enqueue(
            new Callback<List<NamedItem>>() {
              @Override
              public void onResponse(Call<List<NamedItem>> call, Response<List<NamedItem>> response) {
                // A null or empty body leaves the spinner's current adapter as it is.
                if (response.body() == null || response.body().isEmpty()) {
                  return;
                }
                // ArrayAdapter displays each item's toString(), so that text is what the user
                // picks from.
                districtSpinner.setAdapter(
                    new ArrayAdapter(
                        context, android.R.layout.simple_spinner_dropdown_item, response.body()));
                // Picks the first district unless the spinner view already reports a selected
                // state.
                if (!districtSpinner.isSelected()) {
                  districtSpinner.setSelection(0);
                }
              }


              @Override
              public void onFailure(Call<List<NamedItem>> call, Throwable throwable) {
                Log.d("SchoolFragment", "onFailure: " + throwable.toString());
              }
            });
  }

  public final void loadSchools(
      String name, Integer limit, Integer stateId, int districtId, Integer page) {
    initSchoolService();

    // From the district listener only state and district carry values; name is empty and limit and
    // page are null.
    SchoolQuery query = new SchoolQuery(name, limit, stateId, districtId, page);
    schoolService
        .getSchools(query)
        .enqueue(
            new Callback<List<SchoolItem>>() {
              @Override
              public void onResponse(Call<List<SchoolItem>> call, Response<List<SchoolItem>> response) {
                if (response.body() == null || response.body().isEmpty()) {
                  return;
                }
                // Each item's toString() is written into the text1 view of the multiline row
                // layout.
                schoolSpinner.setAdapter(
                    new ArrayAdapter(
                        context,
                        LayoutRes.spinner_item_multiline,
                        android.R.id.text1,
                        response.body()));
              }


              @Override
              public void onFailure(Call<List<SchoolItem>> call, Throwable throwable) {
                Log.d("SchoolFragment", "onFailure: " + throwable.toString());
              }
            });
  }

  public final void loadStates() {
    initStateService();
    stateService
        .getStates()
        .enqueue(
            new Callback<List<NamedItem>>() {

              @Override
              public void onResponse(Call<List<NamedItem>> call, Response<List<NamedItem>> response) {
                if (response.body() == null || response.body().isEmpty()) {
                  return;
                }
                stateSpinner.setAdapter(
                    new ArrayAdapter(
                        context, android.R.layout.simple_dropdown_item_1line, response.body()));
              }


              @Override
              public void onFailure(Call<List<NamedItem>> call, Throwable throwable) {
                Log.d("SchoolFragment", "onFailure: " + throwable.toString());
              }
            });
  }

  public final void initRegisterService() {
    // Built once and reused for later registration attempts.
    if (registerService == null) {
      registerService = ApiClient.getClient().create(RegisterService.class);
    }
  }

  public final void initDistrictService() {
    if (districtService == null) {
      districtService = ApiClient.getClient().create(DistrictService.class);
    }
  }

  public final void initSchoolService() {
    if (schoolService == null) {
      schoolService = ApiClient.getClient().create(SchoolService.class);
    }
  }

  public final void initStateService() {
    if (stateService == null) {
      stateService = ApiClient.getClient().create(StatesApi.class);
    }
  }

  public final void hideKeyboard() {
    // Hide soft keyboard
    View view = requireActivity().getCurrentFocus();
    // Acts only when some view has focus; the focus is looked up again to get its window token.
    if (view != null) {
      InputMethodManager imm =
          (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(requireActivity().getCurrentFocus().getWindowToken(), 0);
    }
  }

  public final void setupStateSpinner() {
    stateSpinner.setOnItemSelectedListener(
        new AdapterView.OnItemSelectedListener() {
          @Override
          public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
            // When state is changed
            NamedItem state = (NamedItem) adapterView.getSelectedItem();
            // The id is saved before districts load, so the district listener later queries
            // schools for this state.
            selectedStateId = state.getId();
            loadDistricts(selectedStateId);
            // Stored as a string because it becomes the state form field.
            host.setState(String.valueOf(selectedStateId));
          }

          @Override
          public void onNothingSelected(AdapterView<?> adapterView) {}
        });
  }

  public final void setupSchoolSpinner() {
    schoolSpinner.setOnItemSelectedListener(
        new AdapterView.OnItemSelectedListener() {
          @Override
          public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
            SchoolItem selectedItem = (SchoolItem) adapterView.getItemAtPosition(position);
            // The id, as a string, becomes the school_id form field, and the flag set below lets
            // verifyStep pass.
            host.setSchool(String.valueOf(selectedItem.getId()));
            selectedItem.getDetails().getName();
            schoolSelected = true;
          }

          @Override
          public void onNothingSelected(AdapterView<?> adapterView) {}
        });
  }

  public final void setupDistrictSpinner() {
    districtSpinner.setOnItemSelectedListener(
        new AdapterView.OnItemSelectedListener() {
          @Override
          public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
            NamedItem district = (NamedItem) adapterView.getSelectedItem();
            // Uses the state id saved by the state listener, with an empty name.
            loadSchools("", null, selectedStateId, district.getId(), null);
          }

          @Override
          public void onNothingSelected(AdapterView<?> adapterView) {}
        });
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    analytics = FirebaseAnalytics.getInstance(context);

    // The first context attached is kept even if the fragment attaches again.
    if (this.context == null) {
      this.context = context;
    }

    // Check host interface
    if (context instanceof RegistrationDataHolder) {
      host = (RegistrationDataHolder) context;
    }
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    // Inflate the layout
    View view = inflater.inflate(LayoutRes.school_fragment, container, false);

    // Views
    stateSpinner = view.findViewById(IdRes.register_state_spinner);
    districtSpinner = view.findViewById(IdRes.register_district_spinner);
    schoolSpinner = view.findViewById(IdRes.register_school_spinner);

    // The spinners are looked up first because the response callbacks set adapters on them.
    loadStates();
    // Districts for the default state id are requested at once, without waiting for the state
    // list.
    loadDistricts(selectedStateId);
    setupStateSpinner();
    setupDistrictSpinner();
    setupSchoolSpinner();

    // Mark the complete button as failing verification
    RegistrationActivity activity = (RegistrationActivity) requireActivity();
    // Needs the hosting activity to be RegistrationActivity; the stepper's complete button is
    // flagged as failing verification.
    activity.getStepperLayout().setCompleteButtonVerificationFailed(true);

    return view;
  }

  @Override
  public VerificationError verifyStep() {

    if (!schoolSelected) {
      showSnackbar("Select your school from the list!");
      // The error code names the missing choice, and the snackbar tells the user.
      return new VerificationError("SCHOOL_NOT_SELECTED");
    }
    // return null if the user can go to the next step, create a new error instance
    // otherwise
    return null;
  }

  @Override
  public void onSelected() {}

  @Override
  public void onError(VerificationError verificationError) {}

  @Override
  public void onCompleteClicked(final StepperLayout.OnCompleteClickedCallback completeCallback) {

    // Prepare request params
    MultipartBody.Builder builder =
        new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("api_signature", "abcdefghijklmnopqrstuvwxyz0123456789")
            .addFormDataPart("username", host.getUsername())
            .addFormDataPart("email", host.getEmail())
            .addFormDataPart("password", host.getPassword())
            .addFormDataPart("fullname", host.getFullName())
            .addFormDataPart("contact_no", host.getPhoneNumber())
            .addFormDataPart("icno", host.getIcNo())
            .addFormDataPart("state", host.getState())
            .addFormDataPart("school_id", host.getSchool())
            .addFormDataPart("city", host.getCity());

    // Every value except the signature comes from the host's getters.
    MultipartBody params = builder.build();

    // Register
    initRegisterService();

    registerService.register(params).enqueue(
        new Callback<Object>() {
          @Override
          public void onResponse(Call<Object> call, Response<Object> response) {
              Log.d("SchoolFragment", "onResponse");

              if (response.body() != null) {
                  // Check the response content
                  if (response.body().toString().contains("error=")) {
                      requireActivity().runOnUiThread(
                              new Runnable() {
                                  @Override
                                  public void run() {
                                      Log.d("SchoolFragment", "run: " + response.body());
                                      showSnackbar("Email already in use!");
                                  }
                              });
                      // complete() is called here, on success and on call failure; the error-body
                      // branch, and a non-null body matching neither pattern, return without
                      // calling it.
                      completeCallback.complete();

                  } else if (response.body().toString().contains("user_id")
                          && response.body().toString().contains("password")) {
                      requireActivity().runOnUiThread(
                              new Runnable() {
                                  @Override
                                  public void run() {
                                      // Analytics
                                      Bundle params = new Bundle();
                                      params.putString("method", "username");
                                      analytics.logEvent("sign_up", params);

                                      showRegistrationSuccess();
                                      hideKeyboard();
                                  }
                              });

                      // Login
                      login(host.getUsername(), host.getPassword());
                      completeCallback.complete();
                  }

              } else {
                  // Response has errorBody
                  String msg = "unknown";
                  try {
                      msg = response.errorBody().string();
                  } catch (IOException e) {
                      e.printStackTrace();
                  }

                  // Analytics
                  Bundle params = new Bundle();
                  // The raw error text goes to the failed_sign_up event, while the user sees only
                  // a generic message.
                  params.putString("msg", msg);
                  analytics.logEvent("failed_sign_up", params);

                  showSnackbar("Unknown Error, contact support.");
              }
          }


          @Override
          public void onFailure(Call<Object> call, Throwable throwable) {
              // Error
              requireActivity().runOnUiThread(
                      new Runnable() {
                          @Override
                          public void run() {
                              // Any call failure shows this connection message before the step is
                              // completed.
                              showSnackbar("Failed, please check your internet connection!");
                          }
                      });
              completeCallback.complete();
          }
        });
  }

  @Override
  public void onBackClicked(StepperLayout.OnBackClickedCallback backCallback) {
    // Back moves to the previous step without any check.
    backCallback.goToPrevStep();
  }

  @Override
  public void onNextClicked(StepperLayout.OnNextClickedCallback callback) {}

  public final void showRegistrationSuccess() {
    Snackbar.make(
        getView().findViewById(IdRes.myCoordinatorLayout),
        "Registration Successful!",
        Snackbar.LENGTH_SHORT)
        .show();
  }
}
