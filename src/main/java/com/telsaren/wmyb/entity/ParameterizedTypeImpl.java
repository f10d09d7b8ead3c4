/*
 * Describes a generic type whose arguments are chosen at run time.
 */
package com.telsaren.wmyb.entity;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;

/**
 * A parameterized type built at run time, such as BaseEntity&lt;LoginRes&gt;, so Gson can parse
 * the envelope together with its payload type. It has no owner type.
 */
public class ParameterizedTypeImpl implements ParameterizedType {

    private final Class<?> raw;
    private final Type[] args;

    public ParameterizedTypeImpl(Class<?> raw, Type[] args) {
        this.raw = raw;
        // A null array becomes an empty one, so getActualTypeArguments never returns null.
        this.args = args != null ? args : new Type[0];
    }

    @Override
    public Type[] getActualTypeArguments() {
        // Returns a copy, so callers cannot change the stored arguments.
        return args.clone();
    }

    @Override
    public Type getRawType() {
        return raw;
    }

    @Override
    public Type getOwnerType() {
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ParameterizedType)) {
            return false;
        }
        ParameterizedType other = (ParameterizedType) o;
        // Equal to any ParameterizedType with the same raw type, equal arguments and no owner.
        // This lets it compare equal to other implementations describing the same type.
        return raw.equals(other.getRawType())
                && other.getOwnerType() == null
                && Arrays.equals(args, other.getActualTypeArguments());
    }

    @Override
    public int hashCode() {
        // Types equal by equals get the same hash, because both use the raw type and the
        // arguments.
        return Arrays.hashCode(args) ^ raw.hashCode();
    }
}
