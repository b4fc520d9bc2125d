/*
 * Role data object holding an id and the role's list of PermissionInfo entries.
 */
package com.nortavio.core.lang;

import java.util.List;

/**
 * 角色信息
 */
public class RoleInfo extends BaseObject {

    /**
     * 主键
     */
    private String id;

    /**
     * 角色权限
     */
    private List<PermissionInfo> permissions;

    /**
     * 主键
     */
    public String getId() {
        return id;
    }

    /**
     * 角色权限
     */
    public List<PermissionInfo> getPermissions() {
        // Returns the stored list itself, or null if it was never set, so edits made through it
        // change this role.
        return permissions;
    }

    /**
     * 主键
     *
     * @param id 主键
     */
    public void setId(final String id) {
        this.id = id;
    }

    /**
     * 角色权限
     *
     * @param permissions 角色权限
     */
    public void setPermissions(final List<PermissionInfo> permissions) {
        this.permissions = permissions;
    }

}
