/**
 * Stand-in for HeiPermission's PermissionActivity (hei.permission), which no registry serves: an
 * AppCompatActivity whose checkPermission() runs the listener at once when every permission is
 * granted, else requests them and runs it when all are granted, or toasts the rationale string.
 */
package hei.permission;

import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

public class PermissionActivity extends AppCompatActivity {

    private static final int RC_PERMISSION = 0x4e1;

    private CheckPermListener mListener;
    private int mResString;

    public interface CheckPermListener {
        void superPermission();
    }

    public void checkPermission(CheckPermListener listener, int resString, String... mPerms) {
        boolean granted = true;
        for (String perm : mPerms) {
            if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            listener.superPermission();
            return;
        }
        mListener = listener;
        mResString = resString;
        ActivityCompat.requestPermissions(this, mPerms, RC_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != RC_PERMISSION || mListener == null) return;
        CheckPermListener listener = mListener;
        mListener = null;
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) granted = false;
        }
        if (granted) {
            listener.superPermission();
        } else {
            Toast.makeText(this, getString(mResString), Toast.LENGTH_SHORT).show();
        }
    }
}
