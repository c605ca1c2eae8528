// Stand-in for Minecraft's Entity: plain flags, position and data, saved and loaded as NBT.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;

public class Entity {
    private final Level level;
    private UUID uuid = UUID.randomUUID();
    private boolean invulnerable;
    private boolean silent;
    private boolean noGravity;
    private boolean removed;
    private double x;
    private double y;
    private double z;
    private CompoundTag persistentData = new CompoundTag();
    private final Map<Capability<?>, Object> capabilities = new HashMap<>();

    public Entity(final Level level) {
        this.level = level;
    }

    public Level m_9236_() {
        return level;
    }

    public void setPos(final double x, final double y, final double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vec3 position() {
        return new Vec3(x, y, z);
    }

    public BlockPos m_20183_() {
        return BlockPos.m_274561_(x, y, z);
    }

    public boolean m_20147_() {
        return invulnerable;
    }

    public void m_20331_(final boolean value) {
        invulnerable = value;
    }

    public boolean m_20067_() {
        return silent;
    }

    public void m_20225_(final boolean value) {
        silent = value;
    }

    public boolean m_20068_() {
        return noGravity;
    }

    public void m_20242_(final boolean value) {
        noGravity = value;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public void m_20084_(final UUID value) {
        uuid = value;
    }

    public void m_6074_() {
        removed = true;
    }

    public boolean isRemoved() {
        return removed;
    }

    /** Forge's data that mods keep on an entity. */
    public CompoundTag getPersistentData() {
        return persistentData;
    }

    /** Forge's capabilities: what is attached under that key, if anything. */
    @SuppressWarnings("unchecked")
    public <T> LazyOptional<T> getCapability(final Capability<T> capability, @Nullable final Direction side) {
        // The side is ignored here; Forge lets each capability provider answer by side.
        final T value = (T) capabilities.get(capability);
        return value == null ? LazyOptional.empty() : LazyOptional.of(() -> value);
    }

    public <T> void attach(final Capability<T> capability, final T value) {
        capabilities.put(capability, value);
    }

    /**
     * Position is neither saved nor loaded here, unlike Minecraft's Pos list.
     */
    public CompoundTag saveWithoutId(final CompoundTag tag) {
        // Stored as text here; Minecraft stores the UUID as an array of four ints.
        tag.putString("UUID", uuid.toString());
        tag.putBoolean("Invulnerable", invulnerable);
        if (silent) {
            tag.putBoolean("Silent", true);
        }
        if (noGravity) {
            tag.putBoolean("NoGravity", true);
        }
        if (!persistentData.m_128431_().isEmpty()) {
            tag.put("ForgeData", persistentData.m_6426_());
        }
        addAdditionalSaveData(tag);
        return tag;
    }

    public void m_20258_(final CompoundTag tag) {
        if (tag.contains("UUID")) {
            uuid = UUID.fromString(tag.m_128461_("UUID"));
        }
        invulnerable = tag.m_128471_("Invulnerable");
        silent = tag.m_128471_("Silent");
        noGravity = tag.m_128471_("NoGravity");
        persistentData = tag.getCompound("ForgeData").m_6426_();
        readAdditionalSaveData(tag);
    }

    protected void addAdditionalSaveData(final CompoundTag tag) {
    }

    protected void readAdditionalSaveData(final CompoundTag tag) {
    }
}
