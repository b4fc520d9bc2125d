/*
 * Holds a user's identity fields plus the lists of roles and departments, and works out access
 * views from those lists on each call rather than storing them. getPermissions is the core: it
 * flattens the permissions of every role, keeps the first entry for each permission id, and can
 * filter by type. The name and URI methods run getPermissions and project one field into a set.
 * The function variants fix the filter to PERMISSION. Each derived getter is marked JsonIgnore, so
 * Jackson does not serialize it as a property.
 */
package com.nortavio.core.lang;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.nortavio.core.enums.DataPermissionType;
import com.nortavio.core.enums.PermissionType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;

public class UserInfo extends BaseObject {

    private String               avatar;
    private String               id;
    private String               username;
    private String               nickname;
    private List<RoleInfo>       roles;
    private List<DepartmentInfo> departments;
    /**
     * Starts as the ALL value, so a user whose type is never set keeps ALL.
     */
    private String               dataPermissionType = DataPermissionType.ALL.getValue();

    @JsonIgnore
    public boolean isRoot() {
        // getRoleIds returns an empty set rather than null when there are no roles, so a user
        // without roles is not root.
        Set<String> roleIds = getRoleIds();
        if (roleIds != null && roleIds.size() > 0) {
            // Root means some role has the exact id "system".
            return roleIds.contains("system");
        }
        return false;
    }

    @JsonIgnore
    public Set<String> getRoleIds() {
        Set<String> roleIds = new HashSet<>();
        if (roles != null && roles.size() > 0) {
            for (RoleInfo role : roles) {
                // A role with a null id adds null to the set.
                roleIds.add(role.getId());
            }
        }
        return roleIds;
    }

    @JsonIgnore
    public List<PermissionInfo> getPermissions(PermissionType... types) {
        List<PermissionInfo> resultList = new ArrayList<>();
        // Records every permission id already met across all roles, so a permission held through
        // two roles appears once and the earlier role's copy wins.
        Set<String>          ids        = new HashSet<>();
        if (CollectionUtils.isNotEmpty(roles)) {
            for (RoleInfo role : roles) {
                if (CollectionUtils.isNotEmpty(role.getPermissions())) {
                    for (PermissionInfo info : role.getPermissions()) {
                        if (!ids.contains(info.getId())) {
                            // A call with no arguments, or with an explicit null array, returns
                            // every permission without filtering.
                            if (types == null || types.length == 0) {
                                resultList.add(info);
                            } else {
                                for (PermissionType type : types) {
                                    // Matching compares the enum's value string with the
                                    // permission's stored type.
                                    if (type.getValue().equals(info.getType())) {
                                        resultList.add(info);
                                    }
                                }
                            }
                        }
                        // The id is marked seen even when the type filter rejected it. For
                        // example, if role A holds p1 with type X and role B holds p1 with type Y,
                        // filtering for Y marks p1 seen at A and then skips B's copy, so p1 is not
                        // returned.
                        ids.add(info.getId());
                    }
                }
            }
        }
        return resultList;
    }

    @JsonIgnore
    public Set<String> getPermissionNames(PermissionType... types) {
        Set<String> names       = new HashSet<>();
        // Collecting into a set merges permissions that share a name; a null name adds null.
        List<PermissionInfo> permissions = getPermissions(types);
        if (CollectionUtils.isNotEmpty(permissions)) {
            for (PermissionInfo info : permissions) {
                names.add(info.getName());
            }
        }
        return names;
    }

    @JsonIgnore
    public Set<String> getFunctionNames() {
        return getPermissionNames(PermissionType.PERMISSION);
    }

    @JsonIgnore
    public Set<String> getPermissionUris(PermissionType... types) {
        Set<String> uris        = new HashSet<>();
        List<PermissionInfo> permissions = getPermissions(types);
        if (CollectionUtils.isNotEmpty(permissions)) {
            for (PermissionInfo info : permissions) {
                // Permissions without a URI contribute one null entry.
                uris.add(info.getUri());
            }
        }
        return uris;
    }

    @JsonIgnore
    public Set<String> getFunctionUris() {
        return getPermissionUris(PermissionType.PERMISSION);
    }

    @JsonIgnore
    public Set<String> getDepartmentIds() {
        // Returns an empty set when the department list is null or empty.
        Set<String> departmentIds = new HashSet<>();
        if (departments != null && departments.size() > 0) {
            for (DepartmentInfo department : departments) {
                departmentIds.add(department.getId());
            }
        }
        return departmentIds;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public List<RoleInfo> getRoles() {
        return roles;
    }

    public List<DepartmentInfo> getDepartments() {
        return departments;
    }

    public String getDataPermissionType() {
        return dataPermissionType;
    }

    public void setAvatar(final String avatar) {
        this.avatar = avatar;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public void setUsername(final String username) {
        this.username = username;
    }

    public void setNickname(final String nickname) {
        this.nickname = nickname;
    }

    public void setRoles(final List<RoleInfo> roles) {
        this.roles = roles;
    }

    public void setDepartments(final List<DepartmentInfo> departments) {
        this.departments = departments;
    }

    public void setDataPermissionType(final String dataPermissionType) {
        this.dataPermissionType = dataPermissionType;
    }

}
