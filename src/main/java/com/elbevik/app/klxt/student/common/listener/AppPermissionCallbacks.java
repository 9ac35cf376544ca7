/*
 * Gives the EasyPermissions permission-result callbacks an app-level type name, adding no members.
 */
package com.elbevik.app.klxt.student.common.listener;

import pub.devrel.easypermissions.EasyPermissions;

public interface AppPermissionCallbacks extends EasyPermissions.PermissionCallbacks {
}
