// Stand-in for Forge's config spec, read from a night-config config.
package net.minecraftforge.common;

import java.util.function.Predicate;

import com.electronwill.nightconfig.core.CommentedConfig;

public final class ForgeConfigSpec {
    private CommentedConfig config = CommentedConfig.inMemory();

    private ForgeConfigSpec() {
    }

    public void setConfig(CommentedConfig config) {
        this.config = config;
    }

    public static final class Builder {
        private final ForgeConfigSpec spec = new ForgeConfigSpec();

        /**
         * Drops the comment, where Forge's builder attaches it to the next defined value.
         */
        public Builder comment(String comment) {
            return this;
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return new IntValue(spec, path, defaultValue, value -> value instanceof Integer number && number >= min && number <= max);
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return new DoubleValue(spec, path, defaultValue,
                    value -> value instanceof Number number && number.doubleValue() >= min && number.doubleValue() <= max);
        }

        public <T> ConfigValue<T> define(String path, T defaultValue, Predicate<Object> validator) {
            return new ConfigValue<>(spec, path, defaultValue, validator);
        }

        public ForgeConfigSpec build() {
            return spec;
        }
    }

    public static class ConfigValue<T> {
        private final ForgeConfigSpec spec;
        private final String path;
        private final T defaultValue;
        private final Predicate<Object> validator;

        ConfigValue(ForgeConfigSpec spec, String path, T defaultValue, Predicate<Object> validator) {
            this.spec = spec;
            this.path = path;
            this.defaultValue = defaultValue;
            this.validator = validator;
        }

        /**
         * Checks the value on every read and gives the default when it is missing or fails the
         * check; Forge instead corrects bad values when the config loads.
         */
        public T get() {
            Object raw = spec.config.get(path);
            return raw != null && validator.test(raw) ? convert(raw) : defaultValue;
        }

        public void set(T value) {
            spec.config.set(path, value);
        }

        @SuppressWarnings("unchecked")
        T convert(Object raw) {
            return (T) raw;
        }
    }

    public static final class IntValue extends ConfigValue<Integer> {
        IntValue(ForgeConfigSpec spec, String path, int defaultValue, Predicate<Object> validator) {
            super(spec, path, defaultValue, validator);
        }
    }

    public static final class DoubleValue extends ConfigValue<Double> {
        DoubleValue(ForgeConfigSpec spec, String path, double defaultValue, Predicate<Object> validator) {
            super(spec, path, defaultValue, validator);
        }

        @Override
        Double convert(Object raw) {
            return ((Number) raw).doubleValue();
        }
    }
}
