/*
 * Extends Commons PropertyUtilsBean so that getResolver returns a ResolverExt: a wrapper that
 * passes every standard expression call to a DefaultResolver and adds two name conversions, camel
 * case to underscore and back. BeanUtilBean uses them to match source names against destination
 * properties spelled the other way.
 */
package com.nortavio.core.util.bean;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.beanutils.PropertyUtilsBean;
import org.apache.commons.beanutils.expression.DefaultResolver;
import org.apache.commons.beanutils.expression.Resolver;
import org.apache.commons.lang3.StringUtils;

public class PropertyUtilBean extends PropertyUtilsBean {

    /**
     * One wrapper per PropertyUtilBean; it is an inner class, so each wrapper belongs to the
     * instance that created it.
     */
    private ResolverExt resolverWrapper = new ResolverWrapper();


    @Override
    public PropertyUtilBean.ResolverExt getResolver() {
        return resolverWrapper;
    }

    public interface ResolverExt extends Resolver {
        /**
         * @param expression expression expression
         * @return String 下换线字段转换
         */
        String getUnderlineProperty(String expression);

        /**
         * @param expression expression expression
         * @return String 驼峰字段转换
         */
        String getHumpProperty(String expression);
    }

    private class ResolverWrapper implements PropertyUtilBean.ResolverExt {

        /**
         * Only an underscore followed by a lower-case ASCII letter matches, so user_1 and
         * user__Name keep their underscores.
         */
        final Pattern underLinePattern = Pattern.compile("_[a-z]");

        /**
         * Every upper-case ASCII letter matches, including a leading one and each letter in a run.
         */
        final Pattern humpPattern = Pattern.compile("[A-Z]");

        /**
         * Does all standard expression parsing; the overrides below only delegate to it.
         */
        private Resolver resolver = new DefaultResolver();

        @Override
        public int getIndex(String expression) {

            return resolver.getIndex(expression);
        }

        @Override
        public String getKey(String expression) {
            return resolver.getKey(expression);
        }

        @Override
        public String getProperty(String expression) {
            return resolver.getProperty(expression);
        }

        @Override
        public boolean hasNested(String expression) {
            return resolver.hasNested(expression);
        }

        @Override
        public boolean isIndexed(String expression) {
            return resolver.isIndexed(expression);
        }

        @Override
        public boolean isMapped(String expression) {
            return resolver.isMapped(expression);
        }

        @Override
        public String next(String expression) {
            return resolver.next(expression);
        }

        @Override
        public String remove(String expression) {
            return resolver.remove(expression);
        }

        /**
         * 驼峰 转换 下划线
         * @param expression field
         * @return string
         */
        @Override
        public String getUnderlineProperty(String expression) {
            // Each upper-case letter becomes an underscore plus its lower-case form: userName
            // gives user_name, and URL gives _u_r_l. An empty expression returns null.
            Matcher matcher = humpPattern.matcher(expression);
            if (StringUtils.isNotEmpty(expression)) {
                StringBuffer sb = new StringBuffer();
                while (matcher.find()) {
                    String group = matcher.group();
                    matcher.appendReplacement(sb, "_" + group.toLowerCase());
                }
                matcher.appendTail(sb);
                if (sb.length() > 0) {
                    return sb.toString();
                }


            }
            return null;
        }

        @Override
        public String getHumpProperty(String expression) {
            // Each underscore followed by a lower-case letter is replaced by that letter in upper
            // case: user_name gives userName, while user_1 comes back unchanged. An empty
            // expression returns null.
            Matcher matcher = underLinePattern.matcher(expression);
            if (StringUtils.isNotEmpty(expression)) {
                StringBuffer sb = new StringBuffer();
                while (matcher.find()) {
                    String group = matcher.group();
                    matcher.appendReplacement(sb, group.replace("_", "").toUpperCase());
                }
                matcher.appendTail(sb);
                if (sb.length() > 0) {
                    return sb.toString();
                }

            }
            return null;
        }
    }
}
