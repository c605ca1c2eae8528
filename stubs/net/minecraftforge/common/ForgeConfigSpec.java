// Stand-in for Forge's ForgeConfigSpec: plain, just enough for the mod to run.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import com.electronwill.nightconfig.core.CommentedConfig;

/**
 * A config's layout: boolean values under pushed sections, each with a default and a comment.
 * The loader fills it from the mod's TOML file through {@link #correct} and {@link #setConfig}.
 */
public final class ForgeConfigSpec {

    private final List<BooleanValue> values;
    private final Map<List<String>, String> sectionComments;
    private volatile CommentedConfig config;

    private ForgeConfigSpec(List<BooleanValue> values, Map<List<String>, String> sectionComments) {
        this.values = List.copyOf(values);
        this.sectionComments = Map.copyOf(sectionComments);
    }

    /**
     * {@code true} once the loader has handed this spec its file's contents.
     */
    public boolean isLoaded() {
        return config != null;
    }

    /**
     * Makes the values read from this config, already corrected.
     */
    public void setConfig(CommentedConfig config) {
        this.config = config;
    }

    /**
     * Sets every missing or non-boolean value to its default and every comment, the sections' too.
     *
     * @return whether the config changed, so that its file needs saving.
     */
    public boolean correct(CommentedConfig data) {
        boolean changed = false;
        for (BooleanValue value : values) {
            if (!(data.get(value.path) instanceof Boolean)) {
                data.set(value.path, value.defaultValue);
                changed = true;
            }
            changed |= setComment(data, value.path, value.comment);
        }
        // After the values, so that each section exists.
        for (Map.Entry<List<String>, String> section : sectionComments.entrySet()) {
            changed |= setComment(data, section.getKey(), section.getValue());
        }
        return changed;
    }

    private static boolean setComment(CommentedConfig data, List<String> path, String comment) {
        if (comment == null || Objects.equals(data.getComment(path), comment)) {
            return false;
        }
        data.setComment(path, comment);
        return true;
    }

    public static final class BooleanValue {
        private final List<String> path;
        private final boolean defaultValue;
        private final String comment;
        private ForgeConfigSpec spec;

        private BooleanValue(List<String> path, boolean defaultValue, String comment) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.comment = comment;
        }

        /**
         * The value read from the config file; only once the spec is loaded.
         */
        public Boolean get() {
            CommentedConfig config = spec == null ? null : spec.config;
            if (config == null) {
                throw new IllegalStateException("Cannot get config value before config is loaded.");
            }
            return config.get(path) instanceof Boolean value ? value : defaultValue;
        }
    }

    public static final class Builder {
        private final List<String> currentPath = new ArrayList<>();
        private final List<BooleanValue> values = new ArrayList<>();
        private final Map<List<String>, String> sectionComments = new LinkedHashMap<>();
        private String comment;

        /**
         * The comment of the next value or section, one line per argument.
         */
        public Builder comment(String... comment) {
            String text = String.join("\n", comment);
            this.comment = text.isEmpty() ? null : text;
            return this;
        }

        public Builder push(String path) {
            currentPath.addAll(split(path));
            String text = takeComment();
            if (text != null) {
                sectionComments.put(List.copyOf(currentPath), text);
            }
            return this;
        }

        public Builder pop() {
            if (currentPath.isEmpty()) {
                throw new IllegalArgumentException("Attempted to pop with nothing pushed");
            }
            currentPath.remove(currentPath.size() - 1);
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            List<String> full = new ArrayList<>(currentPath);
            full.addAll(split(path));
            BooleanValue value = new BooleanValue(List.copyOf(full), defaultValue, takeComment());
            values.add(value);
            return value;
        }

        public ForgeConfigSpec build() {
            if (!currentPath.isEmpty()) {
                throw new IllegalStateException("Missing pop() for " + currentPath);
            }
            ForgeConfigSpec spec = new ForgeConfigSpec(values, sectionComments);
            values.forEach(value -> value.spec = spec);
            return spec;
        }

        private String takeComment() {
            String text = comment;
            comment = null;
            return text;
        }

        // As in Forge, a dotted path names nested sections.
        private static List<String> split(String path) {
            return Arrays.asList(path.split("\\."));
        }
    }
}
