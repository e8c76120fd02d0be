// Small replacement for XXPermissions, which no registry serves: only the members this app calls.
package com.hjq.permissions;

import java.util.List;

/** Result of {@link XXPermissions#request}: the granted and the denied permissions. */
public interface OnPermissionCallback {
    /** @param all true when every requested permission is granted */
    void onGranted(List<String> permissions, boolean all);

    /** @param never true when at least one of them was denied for good (no rationale is shown any more) */
    void onDenied(List<String> permissions, boolean never);
}
