// Stand-in for Minecraft's Component: plain text.
package net.minecraft.network.chat;

public interface Component {
    String getString();

    /**
     * Plain text only, with no style or siblings, unlike Minecraft's MutableComponent.
     */
    static Component m_237113_(final String text) {
        return new Literal(text);
    }

    record Literal(String getString) implements Component {
        @Override
        public String toString() {
            return getString;
        }
    }
}
