/*
 * Copies property values from a bean, DynaBean or Map onto a bean or Map, extending Commons
 * BeanUtilsBean with its own converter registry and property utilities. copyProperties picks a
 * branch by the argument types, maps each name from a Map or plain-bean source onto the
 * destination's spelling through getDestBeanKey, and hands each value to copyProperty, which walks
 * nested names, applies the ignore list, converts and sets. In recursive mode collections are
 * rebuilt by convertOrigBeanListToTargetBeanList, which calls copyProperties again for each bean
 * element. Inside copyProperty and the plain-bean loop, an error on one property is logged at
 * trace level and that property is left unset.
 */
package com.nortavio.core.util.bean;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtilsBean;
import org.apache.commons.beanutils.ConvertUtilsBean;
import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.DynaClass;
import org.apache.commons.beanutils.DynaProperty;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.beanutils.expression.Resolver;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.reflect.FieldUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;

public class BeanUtilBean extends BeanUtilsBean {

    private final static Logger log = LoggerFactory.getLogger(BeanUtilBean.class);

    private ConvertUtilsBean convertUtilsBean;

    private final PropertyUtilBean propertyUtilBean;

    /**
     * Removes the default Date converter before registering DateConverter, so conversions to
     * java.util.Date made through convert use DateConverter; each instance builds its own registry
     * and PropertyUtilBean instead of touching the shared BeanUtils defaults.
     */
    public BeanUtilBean() {
        this.convertUtilsBean = new ConvertUtilsBean();
        convertUtilsBean.deregister(Date.class);
        convertUtilsBean.register(new DateConverter(), Date.class);
        this.propertyUtilBean = new PropertyUtilBean();
    }

    @Override
    public ConvertUtilsBean getConvertUtils() {
        return convertUtilsBean;
    }

    /**
     * Gives the class a DynaBean value is converted to: the declared type for ordinary dyna
     * properties, and for mapped ones the value's own class, or String when the value is null,
     * since a mapped property's declared type is the Map itself.
     */
    private static Class<?> dynaPropertyType(DynaProperty dynaProperty, Object value) {
        if (!dynaProperty.isMapped()) {
            return dynaProperty.getType();
        } else {
            return value == null ? String.class : value.getClass();
        }
    }

    /**
     * value转成对应类型
     * @param value value
     * @param type type
     * @return type
     */
    @Override
    protected Object convert(Object value, Class type) {
        // Uses this instance's registry rather than the inherited one, so the Date converter
        // registered in the constructor is the one applied.
        return this.getConvertUtils().convert(value, type);
    }

    @Override
    public void copyProperties(Object dest, Object orig) throws IllegalAccessException, InvocationTargetException {
        // The two-argument form copies recursively with no ignored names, so collection properties
        // are rebuilt element by element.
        this.copyProperties(dest, orig, true);
    }

    /**
     * @param dest             目标类
     * @param orig             源类
     * @param isRecursive      是否递归复制对象中的list和对象
     * @param ignoreFieldNames 忽略字段名数组
     */
    public void copyProperties(Object dest, Object orig, boolean isRecursive, String... ignoreFieldNames) throws IllegalAccessException, InvocationTargetException {
        // Branch order matters: a Map destination wins over every source type, then a DynaBean
        // source, then a Map source, and only then the getter-based path. In non-recursive mode
        // copyProperty leaves collection-typed properties unset.
        if (dest == null) {
            throw new IllegalArgumentException("No destination bean specified");
        } else if (orig == null) {
            throw new IllegalArgumentException("No origin bean specified");
        } else {
            if (dest instanceof Map) {
                copyPropertiesToMap((Map) dest, orig, ignoreFieldNames);
            } else if (orig instanceof DynaBean) {
                DynaProperty[] origDescriptors = ((DynaBean) orig).getDynaClass().getDynaProperties();
                for (DynaProperty origDescriptor : origDescriptors) {
                    String name = origDescriptor.getName();
                    // DynaBean names are used as written, without the underscore or camel mapping
                    // the other branches apply.
                    if (this.getPropertyUtils().isReadable(orig, name) && this.getPropertyUtils().isWriteable(dest, name)) {
                        Object value = ((DynaBean) orig).get(name);
                        if (isRecursive) {
                            this.copyPropertyRecursive(dest, name, value, ignoreFieldNames);
                        } else {
                            this.copyProperty(dest, name, value, ignoreFieldNames);
                        }
                    }
                }
            } else if (orig instanceof Map) {
                Map<String, Object> propMap = (Map) orig;
                for (Map.Entry<String, Object> entry : propMap.entrySet()) {
                    String name = entry.getKey();
                    // A key such as user_name can land on a userName property; entries with no
                    // writable destination under the mapped name are dropped silently.
                    name = this.getDestBeanKey(dest, name);
                    if (this.getPropertyUtils().isWriteable(dest, name)) {
                        if (isRecursive) {
                            this.copyPropertyRecursive(dest, name, entry.getValue(), ignoreFieldNames);
                        } else {
                            this.copyProperty(dest, name, entry.getValue(), ignoreFieldNames);
                        }
                    }
                }
            } else {
                PropertyDescriptor[] origDescriptors = this.getPropertyUtils().getPropertyDescriptors(orig);
                for (PropertyDescriptor origDescriptor : origDescriptors) {
                    String name = origDescriptor.getName();
                    if (!"class".equals(name)) {
                        String destName = getDestBeanKey(dest, name);
                        // Readability is checked under the source name and writability under the
                        // mapped destination name, because the two can differ.
                        if (this.getPropertyUtils().isReadable(orig, name) && this.getPropertyUtils().isWriteable(dest, destName)) {
                            try {
                                Object value = this.getPropertyUtils().getSimpleProperty(orig, name);
                                if (isRecursive) {
                                    this.copyPropertyRecursive(dest, destName, value, ignoreFieldNames);
                                } else {
                                    this.copyProperty(dest, destName, value, ignoreFieldNames);
                                }
                            } catch (Exception e) {
                                // A failing getter on one property is logged and the loop
                                // continues with the next one.
                                log.trace(e.getMessage(), e);
                            }

                        }
                    }
                }
            }
        }

    }


    /**
     * Tries the name as given, then its underscore form, then the camel form of the original name,
     * returning the first one destBean has a descriptor for. Example: source name userName against
     * a destination with only user_name succeeds on the second lookup. When none matches, the
     * camel form is returned anyway and the caller's isWriteable check rejects it.
     */
    protected String getDestBeanKey(Object destBean, String name) {
        PropertyUtilBean.ResolverExt resolverExt = this.getPropertyUtils().getResolver();

        String destName = name;
        try {
            PropertyDescriptor propertyDescriptor = this.getPropertyUtils().getPropertyDescriptor(destBean, name);
            if (propertyDescriptor != null) {
                return destName;
            }
            // A name without upper-case letters, such as user_name, comes back unchanged, so this
            // lookup then repeats the first one.
            destName = resolverExt.getUnderlineProperty(destName);
            propertyDescriptor = this.getPropertyUtils().getPropertyDescriptor(destBean, destName);
            if (propertyDescriptor != null) {
                return destName;
            }
            // Derived from name, not destName, so the camel form comes from the original spelling
            // rather than from the underscore form just tried.
            destName = resolverExt.getHumpProperty(name);
            propertyDescriptor = this.getPropertyUtils().getPropertyDescriptor(destBean, destName);
            if (propertyDescriptor != null) {
                return destName;
            }
            return destName;
        } catch (Exception e) {
            log.trace(e.getMessage(), e);
        }
        return destName;
    }

    @Override
    public PropertyUtilBean getPropertyUtils() {
        return propertyUtilBean;
    }


    /**
     * Sets one property of bean by a BeanUtils expression such as a.b, a.b[0] or a.b(k). Each
     * nested part is read with getProperty, so intermediate beans must already exist or the error
     * is logged and nothing is set. The ignore list is compared only with the final property name,
     * so ignoring name also skips a.name.
     */
    public void copyProperty(Object bean, String name, Object value, boolean isRecursive, String... ignoreFieldNames) throws InvocationTargetException, IllegalAccessException {
        try {
            Object target = bean;
            Resolver resolver = this.getPropertyUtils().getResolver();
            while (resolver.hasNested(name)) {
                target = this.getPropertyUtils().getProperty(target, resolver.next(name));
                name = resolver.remove(name);
            }
            String propName = resolver.getProperty(name);
            if (ignoreFieldNames != null) {
                for (String ignoreFieldName : ignoreFieldNames) {
                    if (propName.equals(ignoreFieldName)) {
                        return;
                    }
                }
            }

            Class<?> type;
            // For items[2] the index is 2 and the key null; for labels(k) the key is k and the
            // index -1; for a plain name both are absent.
            int index = resolver.getIndex(name);
            String key = resolver.getKey(name);
            if (target instanceof DynaBean) {
                DynaClass dynaClass = ((DynaBean) target).getDynaClass();
                DynaProperty dynaProperty = dynaClass.getDynaProperty(propName);
                if (dynaProperty == null) {
                    return;
                }
                type = dynaPropertyType(dynaProperty, value);
            } else {
                PropertyDescriptor descriptor = this.getPropertyUtils().getPropertyDescriptor(target, name);

                // No matching descriptor, or one without a type, means there is nothing to set, so
                // the call returns quietly.
                if (descriptor == null) {
                    return;
                }

                type = descriptor.getPropertyType();
                if (type == null) {
                    return;
                }
            }
            if (index >= 0) {
                // Indexed targets get the value converted to the property's component type before
                // setIndexedProperty; mapped targets below get it unconverted.
                value = this.convertForCopy(value, type.getComponentType());
                this.getPropertyUtils().setIndexedProperty(target, propName, index, value);
            } else if (key != null) {
                this.getPropertyUtils().setMappedProperty(target, propName, key, value);
            } else {
                // Conversion runs before the Collection check, so the check sees the converted
                // value; a null value stays null and is set as null.
                value = this.convertForCopy(value, type);
                if (value instanceof Collection) {
                    // Without recursion a collection is not copied at all; with it, bean elements
                    // become instances of the destination field's element type.
                    if (isRecursive) {
                        value = this.convertOrigBeanListToTargetBeanList(target, propName, (Collection) value);
                        this.getPropertyUtils().setSimpleProperty(target, propName, value);
                    }
                } else {
                    this.getPropertyUtils().setSimpleProperty(target, propName, value);
                }
            }
        } catch (Exception e) {
            log.trace(e.getMessage(), e);

        }


    }

    /**
     * Replaces the inherited three-argument copyProperty with a non-recursive copy that ignores no
     * names; the boolean literal selects the overload that takes isRecursive.
     */
    public void copyProperty(Object bean, String name, Object value) throws IllegalAccessException, InvocationTargetException {
        this.copyProperty(bean, name, value, false);
    }

    public void copyPropertyRecursive(Object bean, String name, Object value, String... ignoreFieldNames) throws IllegalAccessException, InvocationTargetException {
        this.copyProperty(bean, name, value, true, ignoreFieldNames);
    }

    /**
     * The String varargs keep this overload apart from the one with a boolean flag; it copies
     * without recursion.
     */
    public void copyProperty(Object bean, String name, Object value, String... ignoreFieldNames) throws IllegalAccessException, InvocationTargetException {
        this.copyProperty(bean, name, value, false, ignoreFieldNames);
    }

    /**
     * 序列List拷贝
     * 如果value是List类型，list里面的元素是bean要在递归
     *
     * @param target  目标类
     * @param propName  属性名
     * @param value   值
     * @return Collection
     */
    private Collection convertOrigBeanListToTargetBeanList(Object target, String propName, Collection value) throws InvocationTargetException, IllegalAccessException {


        // A null or empty source is handed back unchanged, so the destination receives the same
        // collection object.
        if (CollectionUtils.isEmpty(value)) {
            return value;
        }

        Field field;
        try {
            // The element type is read from the declared field, on the class or any superclass;
            // if none declares it, the source collection is reused as is.
            field = target.getClass().getDeclaredField(propName);
        } catch (NoSuchFieldException e) {
            field = FieldUtils.getField(target.getClass(), propName, true);
            if (field == null) {
                // have no field
                return value;
            }
        }

        // The rebuilt collection is an ArrayList whatever the destination's declared collection
        // type, so its setter has to accept one.
        Collection result = new ArrayList<>();
        Object targetBean = null;
        for (Object element : value) {
            if (element == null || BeanUtils.isSimpleValueType(element.getClass())) {
                // Nulls, strings, numbers, dates and the like are kept as they are.
                targetBean = element;
            } else if (element instanceof Map) {
                // A Map element becomes a new HashMap; with a Map destination, copyProperties
                // sends it through copyPropertiesToMap, which copies entries one level deep.
                targetBean = new HashMap<String, Object>();
                this.copyProperties(targetBean, element);
            } else {
                try {
                    Type genericType = field.getGenericType();
                    // a collection without a declared generic type
                    if (genericType instanceof Class) {
                        // A raw collection field gives no element type, so the source collection
                        // is returned unchanged and any elements already rebuilt are discarded.
                        return value;
                    }
                    // Takes the first type argument, for List<Item> the class Item; a wildcard or
                    // type variable there fails the cast, and through the catch below, the whole
                    // list.
                    Class targetClass = (Class) ((ParameterizedType) genericType).getActualTypeArguments()[0];
                    // The element class needs a public no-argument constructor. If creation or the
                    // copy fails, the whole list fails and the property is not set.
                    targetBean = targetClass.newInstance();
                    this.copyProperties(targetBean, element);
                } catch (Exception e) {
                    throw new IllegalArgumentException(e);
                }
            }
            result.add(targetBean);

        }
        return result;
    }

    /**
     * Fills dest keyed by property names exactly as the source spells them, with no underscore or
     * camel mapping. A Map source is copied one level deep minus ignored keys; a bean source is
     * read through each property's read method.
     */
    public void copyPropertiesToMap(Map<String, Object> dest, Object orig, String... ignoreFieldNames) {
        if (dest == null) {
            throw new IllegalArgumentException("No destination bean specified");
        } else if (orig == null) {
            throw new IllegalArgumentException("No origin bean specified");
        } else {
            if (orig instanceof Map) {
                Map<String, Object> origMap = (Map) orig;
                for (Map.Entry<String, Object> e : origMap.entrySet()) {
                    boolean skip = false;
                    for (String ignoreFieldName : ignoreFieldNames) {
                        if (e.getKey().equals(ignoreFieldName)) {
                            skip = true;
                            break;
                        }
                    }
                    if (!skip) {
                        dest.put(e.getKey(), e.getValue());
                    }

                }
            } else {
                // Uses the static Commons PropertyUtils, so descriptors come from the library's
                // shared default instance rather than this class's PropertyUtilBean.
                PropertyDescriptor[] propertyDescriptors = PropertyUtils.getPropertyDescriptors(orig);
                if (propertyDescriptors != null && propertyDescriptors.length > 0) {
                    for (PropertyDescriptor propertyDescriptor : propertyDescriptors) {
                        if (ignoreFieldNames != null) {
                            boolean skip = false;
                            for (String ignoreFieldName : ignoreFieldNames) {
                                if (propertyDescriptor.getName().equals(ignoreFieldName)) {
                                    skip = true;
                                    break;
                                }
                            }
                            if (skip) {
                                continue;
                            }
                        }
                        if (!"class".equals(propertyDescriptor.getName())) {
                            try {
                                // A property with no read method, or whose getter throws, fails
                                // here and is only logged, so it is missing from dest.
                                Object value = propertyDescriptor.getReadMethod().invoke(orig, null);
                                // Bean elements become nested Maps built with the same ignore
                                // list, so ignoring id also drops id inside list elements. A
                                // bean-valued property that is not a collection is stored as the
                                // same object reference.
                                if (value instanceof Collection) {
                                    Collection collection = (Collection) value;
                                    Collection result = new ArrayList<>();
                                    // Every bean element of a collection property is turned into a
                                    // nested Map, with the same ignored names; simple values stay.
                                    for (Object element : collection) {
                                        if (element == null || BeanUtils.isSimpleValueType(element.getClass())) {
                                            result.add(element);
                                            continue;
                                        }
                                        Map<String, Object> destMap = new HashMap<>();
                                        copyPropertiesToMap(destMap, element, ignoreFieldNames);
                                        result.add(destMap);

                                    }
                                    dest.put(propertyDescriptor.getName(), result);

                                } else if (!(value instanceof Array)) {
                                    dest.put(propertyDescriptor.getName(), value);
                                }
                            } catch (Exception e) {
                                log.trace(e.getMessage(), e);
                            }

                        }
                    }
                }
            }

        }
    }


    /**
     * A null value skips conversion and is returned as null, so this path never passes null to the
     * converter.
     */
    private Object convertForCopy(Object value, Class<?> type) {
        return value != null ? this.convert(value, type) : value;
    }

}
