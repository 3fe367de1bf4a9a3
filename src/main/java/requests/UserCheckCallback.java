package requests;

import com.DraveLio.memesmexicanos.entity.ApiResponse;
import com.DraveLio.memesmexicanos.ui.SplashActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Answer of the logged-in user check: either way the splash goes on to the version check. */
public final class UserCheckCallback implements Callback<ApiResponse> {
    public final SplashActivity activity;

    public UserCheckCallback(SplashActivity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        // The body and status are not inspected, so error responses also go on.
        activity.checkAppVersion();
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        // A network failure does not block startup; the version check still runs.
        activity.checkAppVersion();
    }
}
