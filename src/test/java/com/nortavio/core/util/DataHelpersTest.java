/*
 * Unit tests for the data helpers: building and copying beans from Model, maps and other beans,
 * turning flat parent-linked lists into trees, JSON, XML, Base64 and URL conversion, list
 * splitting, constraint validation, permission merging in UserInfo, password hashing and
 * call-stack lookup. The nested classes at the end are fixtures. Person and its empty subclasses
 * serve copying, Owner has a same-named list of an unrelated type, Form carries the custom
 * constraints, and Pet is a small payload. Tests share no state; permission and role only build
 * fresh objects.
 */
package com.nortavio.core.util;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.nortavio.core.enums.DateFormat;
import com.nortavio.core.enums.PermissionType;
import com.nortavio.core.exception.ClientException;
import com.nortavio.core.lang.Bean;
import com.nortavio.core.lang.DepartmentInfo;
import com.nortavio.core.lang.Model;
import com.nortavio.core.lang.PermissionInfo;
import com.nortavio.core.lang.Pojo;
import com.nortavio.core.lang.RespData;
import com.nortavio.core.lang.RoleInfo;
import com.nortavio.core.lang.UserInfo;
import com.nortavio.core.support.PasswordService;
import com.nortavio.core.validator.constraints.IsDate;
import com.nortavio.core.validator.constraints.IsInValues;
import com.nortavio.core.validator.constraints.IsNumber;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.validation.constraints.Size;

import org.junit.jupiter.api.Test;

class DataHelpersTest {

    @Test
    void beansAndMapsCopy() throws Exception {
        // Snake-case keys fill camel-case properties, and the date string in the millisecond
        // format is parsed into a Date.
        Model model = new Model();
        model.put("user_name", "Ann");
        model.put("birthday", "2024-01-02 03:04:05.006");
        Person built = BeanUtil.build(model, Person.class);
        assertThat(built.getUserName()).isEqualTo("Ann");
        assertThat(built.getBirthday()).isEqualTo(DateFormat.YYYYMMDDHHMISSMS_DASH.instance().parse("2024-01-02 03:04:05.006"));

        // A Timestamp value is taken as-is, keeping its 5000 ms.
        model.put("birthday", new Timestamp(5000));
        assertThat(model.toObject(Person.class).getBirthday().getTime()).isEqualTo(5000);
        // An empty Model still becomes a Person with null fields rather than being skipped. An
        // empty input list gives null, not an empty list.
        assertThat(BeanUtil.buildList(Arrays.asList(model, new Model()), Person.class)).extracting(Person::getUserName)
                .containsExactly("Ann", null);
        assertThat(BeanUtil.buildList(Collections.emptyList(), Person.class)).isNull();

        // Names passed after the target are left out of the copy. List elements are copied into
        // new Pet instances with equal values, not shared.
        Person origin = BeanUtil.build(model, Person.class);
        origin.setSecret("hidden");
        origin.setPets(Arrays.asList(new Pet("Rex"), new Pet("Tom")));
        Person copy = new Person();
        BeanUtil.copy(origin, copy, "secret");
        assertThat(copy.getUserName()).isEqualTo("Ann");
        assertThat(copy.getSecret()).isNull();
        assertThat(copy.getPets()).extracting(Pet::getName).containsExactly("Rex", "Tom");
        assertThat(copy.getPets().get(0)).isNotSameAs(origin.getPets().get(0));

        origin.setTags(Arrays.asList("a", "b"));
        BeanUtil.copy(origin, copy);
        assertThat(copy.getTags()).containsExactly("a", "b");
        // Guest reaches its properties through Member up to Person, and the element copying still
        // applies through that hierarchy.
        Guest guest = new Guest();
        BeanUtil.copy(origin, guest);
        assertThat(guest.getPets()).extracting(Pet::getName).containsExactly("Rex", "Tom");
        assertThat(guest.getPets().get(0)).isNotSameAs(origin.getPets().get(0));
        // Copying into a map stores each property under its name.
        Map<String, Object> map = new HashMap<>();
        BeanUtil.copy(origin, map);
        assertThat(map.get("tags")).isEqualTo(Arrays.asList("a", "b"));
        // Owner.pets holds Tag, which has no no-arg constructor and no link to Pet. The property
        // is left null and no exception is thrown.
        Owner owner = new Owner();
        BeanUtil.copy(origin, owner);
        assertThat(owner.getPets()).isNull();
    }

    @Test
    void flatPermissionsBecomeATree() {
        // A null root id makes entries with a null parent the roots. Children keep input order, so
        // 2 and 3 sit under 1 and 4 under 2.
        List<PermissionInfo> tree = NodeUtil.convertTree(null, Arrays.asList(permission("1", null, null),
                permission("2", "1", null), permission("3", "1", null), permission("4", "2", null)), PermissionInfo.class);
        assertThat(tree).extracting(PermissionInfo::getId).containsExactly("1");
        assertThat(tree.get(0).getChildren()).extracting(PermissionInfo::getId).containsExactly("2", "3");
        assertThat(tree.get(0).getChildren().get(0).getChildren()).extracting(PermissionInfo::getId).containsExactly("4");
    }

    @Test
    void jsonRoundTrips() {
        Model model = new Model();
        model.put("name", "Ann");
        model.put("date", new Date(0));
        // Epoch 0 printing as 08:00 means dates are formatted in a UTC+8 zone. Keys keep insertion
        // order.
        assertThat(model.toJson()).isEqualTo("{\"name\":\"Ann\",\"date\":\"1970-01-01 08:00:00.000\"}");
        assertThat(model.toJsonp("cb")).isEqualTo("cb(" + model.toJson() + ")");
        assertThat(model.prettyJson()).contains("\n");

        Bean bean = new Bean();
        bean.setField("userName", "Ann");
        // In that same UTC+8 zone, 08:00:05 is 00:00:05 UTC, which is the 5000 ms asserted below.
        bean.setField("birthday", "1970-01-01 08:00:05.000");
        // The value is read back in plain notation, so 1E+3 becomes "1000".
        bean.setField("amount", new BigDecimal("1E+3"));
        assertThat(bean.getString("amount")).isEqualTo("1000");
        assertThat(bean.toObject(Person.class).getBirthday().getTime()).isEqualTo(5000);
        assertThat(bean.toJsonp("f")).startsWith("f({\"userName\":\"Ann\"");

        // Building a Pojo from a bean turns the Date back into the same formatted string.
        Pojo pojo = Pojo.build(bean.toObject(Person.class));
        assertThat(pojo.getString("birthday")).isEqualTo("1970-01-01 08:00:05.000");
        assertThat(pojo.toObject(Person.class).getUserName()).isEqualTo("Ann");
        assertThat(Pojo.nextId()).hasSize(49);

        // Single-quoted JSON is accepted. Code "0000" counts as success, and the data array
        // converts element by element into Pets.
        RespData resp = JsonUtil.toObject("{'code':'0000','data':[{'name':'Rex'},{'name':'Tom'}]}", RespData.class);
        assertThat(resp.isSuccess()).isTrue();
        assertThat(resp.getDataList(Pet.class)).extracting(Pet::getName).containsExactly("Rex", "Tom");
        resp.setData(Collections.singletonMap("name", "Rex"));
        assertThat(resp.getData(Pet.class).getName()).isEqualTo("Rex");
        // "12.50" converts to a BigDecimal compared by value, so the scale difference from 12.5
        // does not matter. Success follows the code and survives a JSON round trip.
        resp.setData("12.50");
        resp.setCode("E9999");
        assertThat(resp.getDataBigDecimal()).isEqualByComparingTo("12.5");
        assertThat(JsonUtil.toObject(JsonUtil.toJson(resp), RespData.class).isSuccess()).isFalse();
    }

    @Test
    void xmlRoundTrips() {
        // The root element is the simple class name, with no declaration and no whitespace.
        // prettyXml is the variant that adds line breaks.
        String xml = XmlUtil.toXml(new Pet("Rex"));
        assertThat(xml).isEqualTo("<Pet><name>Rex</name></Pet>");
        assertThat(XmlUtil.toObject(xml, Pet.class).getName()).isEqualTo("Rex");
        assertThat(XmlUtil.prettyXml(new Pet("Rex"))).contains("\n");
    }

    @Test
    void base64UrlAndCollections() {
        assertThat(Base64Util.encrypt("hello")).isEqualTo("aGVsbG8=");
        assertThat(Base64Util.decrypt(Base64Util.encrypt("中文"))).isEqualTo("中文");
        assertThat(UrlUtil.decode(UrlUtil.encode("a b&中"))).isEqualTo("a b&中");
        // Values stay percent-encoded. A string starting with "?" yields nothing, an empty pair
        // between ampersands is skipped, and a key without "=" maps to an empty string.
        assertThat(UrlUtil.getParameters("http://host/p?a=1&b=%E4%B8%AD")).containsOnly(
                org.assertj.core.api.Assertions.entry("a", "1"), org.assertj.core.api.Assertions.entry("b", "%E4%B8%AD"));
        assertThat(UrlUtil.getParameters("?a=1")).isEmpty();
        assertThat(UrlUtil.getParameters("http://host/p?a=1&&flag")).containsOnly(
                org.assertj.core.api.Assertions.entry("a", "1"), org.assertj.core.api.Assertions.entry("flag", ""));
        // Seven items in groups of 3 give 3, 3 and a final short group of 1.
        assertThat(CollectionUtil.split(Arrays.asList(1, 2, 3, 4, 5, 6, 7), 3))
                .containsExactly(Arrays.asList(1, 2, 3), Arrays.asList(4, 5, 6), Collections.singletonList(7));
    }

    @Test
    void validationThrowsE9994WithTheConstraintMessage() {
        // Every constraint here accepts null. The good form sits on the limits: -99.99 uses all 5
        // digits with 2 decimals, and "abc" is exactly size 3.
        ValidatorUtil.validate(new Form(null, null, null, null));
        Form good = new Form("20240102030405006", "A", "-99.99", "abc");
        ValidatorUtil.validate(good);
        assertInvalid(new Form("20241302030405006", "A", "1", null), "日期格式不正确");
        assertInvalid(new Form(null, "C", "1", null), "值不在可选范围内");
        // With length 5 and scale 2, at most 3 integer digits fit, so 1234.5 fails, and 1.234
        // fails on its third decimal.
        assertInvalid(new Form(null, null, "1234.5", null), "数字格式不正确");
        assertInvalid(new Form(null, null, "1.234", null), "数字格式不正确");
        assertInvalid(new Form(null, null, null, "abcd"), "size must be between 0 and 3");
        // Validation stops at the first failing element in list order: the second form's kind is
        // reported, never the third form's amount.
        List<Form> forms = Arrays.asList(good, new Form(null, "C", null, null), new Form(null, null, "x", null));
        assertThatThrownBy(() -> ValidatorUtil.validate(forms)).hasMessage("值不在可选范围内");
    }

    /**
     * Each failure must be a ClientException with code E9994 whose message is the constraint's
     * message.
     */
    private static void assertInvalid(Form form, String message) {
        assertThatThrownBy(() -> ValidatorUtil.validate(form)).isInstanceOfSatisfying(ClientException.class,
                e -> assertThat(e.getCode()).isEqualTo("E9994")).hasMessage(message);
    }

    @Test
    void permissionsMergeAcrossRolesAndFilterByType() {
        // p1 is shared by both roles. Merging follows role order, then permission order, and drops
        // the repeat, giving p1, p2, p3. isRoot is not decided by the admin id alone, since with
        // only that role it turns false.
        UserInfo user = new UserInfo();
        PermissionInfo function = permission("p1", null, "PERMISSION");
        user.setRoles(Arrays.asList(role("admin", function, permission("p2", null, "MENU")),
                role("system", function, permission("p3", null, "PERMISSION"))));
        DepartmentInfo department = new DepartmentInfo();
        department.setId("d1");
        user.setDepartments(Collections.singletonList(department));

        assertThat(user.isRoot()).isTrue();
        assertThat(user.getRoleIds()).containsOnly("admin", "system");
        assertThat(user.getPermissions()).extracting(PermissionInfo::getId).containsExactly("p1", "p2", "p3");
        assertThat(user.getPermissions(PermissionType.PERMISSION)).extracting(PermissionInfo::getId).containsExactly("p1", "p3");
        // Function names and URIs come only from PERMISSION-type entries. Permission names cover
        // every type.
        assertThat(user.getFunctionNames()).containsOnly("name-p1", "name-p3");
        assertThat(user.getFunctionUris()).containsOnly("/p1", "/p3");
        assertThat(user.getPermissionNames()).containsOnly("name-p1", "name-p2", "name-p3");
        assertThat(user.getDepartmentIds()).containsOnly("d1");
        user.setRoles(Collections.singletonList(role("admin")));
        assertThat(user.isRoot()).isFalse();
    }

    @Test
    void passwordsHashAndMatch() {
        // The anonymous subclass overrides nothing, so the built-in encode and matches are what is
        // tested.
        PasswordService passwords = new PasswordService() {
        };
        String encoded = passwords.encode("密码");
        // Encoding is salted, so two encodings of the same password differ while both keep the
        // "$2" form.
        assertThat(encoded).startsWith("$2").isNotEqualTo(passwords.encode("密码"));
        assertThat(passwords.matches("密码", encoded)).isTrue();
        assertThat(passwords.matches("密碼", encoded)).isFalse();
        // A stored value of 32 hex characters, not in the "$2" form, is also accepted for the same
        // password.
        assertThat(passwords.matches("密码", "cab77f1839f87d601f39204f54425e53")).isTrue();
    }

    @Test
    void callerLookupSkipsPrefixes() {
        // getCallerClassName skips the frame that called it, so the answer is the test class, not
        // Callee. Without arguments the returned frame is element itself. Passing Callee's name
        // skips its frames and reaches the test method.
        assertThat(Callee.caller()).isEqualTo(DataHelpersTest.class.getName());
        assertThat(Callee.element().getMethodName()).isEqualTo("element");
        assertThat(Callee.element(Callee.class.getName()).getMethodName()).isEqualTo("callerLookupSkipsPrefixes");
        // A source path maps to the class of the same name: slashes become dots and ".java" is
        // dropped.
        assertThat(ClassUtil.getResourceLogger("com/nortavio/core/util/ClassUtil.java").getName())
                .isEqualTo(ClassUtil.class.getName());
    }

    /**
     * Name and URI are derived from the id, so assertions can expect values such as "name-p1" and
     * "/p1".
     */
    private static PermissionInfo permission(String id, String parentId, String type) {
        PermissionInfo info = new PermissionInfo();
        info.setId(id);
        info.setParentId(parentId);
        info.setType(type);
        info.setName("name-" + id);
        info.setUri("/" + id);
        return info;
    }

    private static RoleInfo role(String id, PermissionInfo... permissions) {
        RoleInfo role = new RoleInfo();
        role.setId(id);
        role.setPermissions(Arrays.asList(permissions));
        return role;
    }

    static class Callee {
        static String caller() {
            return ClassUtil.getCallerClassName();
        }

        static StackTraceElement element(String... skipped) {
            return ClassUtil.stackTraceElement(skipped);
        }
    }

    /**
     * The fields have no getters, so the validator reads the fields directly. The 17-digit string
     * format matches values like "20240102030405006".
     */
    static class Form {
        @IsDate(format = DateFormat.YYYYMMDDHHMISSMS)
        private final String day;
        @IsInValues(values = {"A", "B"})
        private final String kind;
        @IsNumber(length = 5, scale = 2)
        private final String amount;
        @Size(max = 3)
        private final String code;

        Form(String day, String kind, String amount, String code) {
            this.day = day;
            this.kind = kind;
            this.amount = amount;
            this.code = code;
        }
    }

    /**
     * JSON and XML reading build Pets through the public no-arg constructor and setter.
     */
    public static class Pet {
        private String name;

        public Pet() {
        }

        Pet(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public static class Person {
        private String userName;
        private Date birthday;
        private String secret;
        private List<Pet> pets;
        private List<String> tags;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public Date getBirthday() {
            return birthday;
        }

        public void setBirthday(Date birthday) {
            this.birthday = birthday;
        }

        public String getSecret() {
            return secret;
        }

        public void setSecret(String secret) {
            this.secret = secret;
        }

        public List<Pet> getPets() {
            return pets;
        }

        public void setPets(List<Pet> pets) {
            this.pets = pets;
        }

        public List<String> getTags() {
            return tags;
        }

        public void setTags(List<String> tags) {
            this.tags = tags;
        }
    }

    /**
     * Member and Guest add nothing, so copying into Guest exercises properties inherited two
     * levels up.
     */
    public static class Member extends Person {
    }

    public static class Guest extends Member {
    }

    public static class Owner {
        private List<Tag> pets;

        public List<Tag> getPets() {
            return pets;
        }

        public void setPets(List<Tag> pets) {
            this.pets = pets;
        }
    }

    /**
     * The constructor ignores its argument and there is no no-arg constructor, which is what makes
     * Owner.pets impossible to fill from Pets.
     */
    public static class Tag {
        public Tag(String name) {
        }
    }
}
