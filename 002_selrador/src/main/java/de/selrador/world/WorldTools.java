/*
 * Static helpers that read the terrain's surface height and surface texture at a world position by
 * finding the chunk and block that contain it, plus WorldPos, the point type AreaPolygon stores.
 * Lookups that throw IndexOutOfBoundsException give null for a height and 0 for a texture.
 */
package de.selrador.world;

import net.risingworld.api.World;
import net.risingworld.api.objects.world.Chunk;
import net.risingworld.api.utils.Quaternion;
import net.risingworld.api.utils.Utils;
import net.risingworld.api.utils.Vector3f;
import net.risingworld.api.utils.Vector3i;

public class WorldTools {

    /**
     * The overloads without a withWater argument pass true.
     */
    public static Vector3f getTerrainsHeight(Vector3f pos) {
        return getTerrainsHeight(pos, true);
    }
    
    public static Vector3f getTerrainsHeight(float x, float y, float z) {
        return getTerrainsHeight(new Vector3f(x, y, z), true);
    }

    public static Vector3f getTerrainsHeight(float x, float y, float z, boolean withWater) {
        return getTerrainsHeight(new Vector3f(x, y, z), withWater);
    }

  
    /**
     * Returns a new vector with pos's x and z and the chunk's surface level as y; pos itself is
     * not changed.
     */
    public static Vector3f getTerrainsHeight(Vector3f pos, boolean withWater) {
        Vector3f result = new Vector3f(pos.x, pos.y, pos.z);
        // 1. chunk bestimmen
        Vector3i chunkPos = new Vector3i();
        Vector3i blockPos = new Vector3i();

        // Splits the world position into chunk coordinates and block coordinates within that
        // chunk; only x and z of each are used.
        Utils.ChunkUtils.getChunkAndBlockPosition(pos, chunkPos, blockPos);
        Chunk chunk = World.getChunk(chunkPos.x, chunkPos.z);
         // 2. Blockweiten Bodenhöhe request
        try {
            result.y = chunk.getLODSurfaceLevel(blockPos.x, blockPos.z, withWater);
            return result;         
        } catch (IndexOutOfBoundsException ex) {
            return null;
        }
    }
    
    public static byte getTerrainsTexture(Vector3f pos) {
        return getTerrainsTexture(pos, true);
    }
    
    public static byte getTerrainsTexture(float x, float y, float z) {
        return getTerrainsTexture(new Vector3f(x, y, z), true);
    }

    public static byte getTerrainsTexture(float x, float y, float z, boolean withWater) {
        return getTerrainsTexture(new Vector3f(x, y, z), withWater);
    }
    
    /**
     * Uses the same chunk and block lookup as getTerrainsHeight; withWater only decides the
     * position and is not passed to the texture query.
     */
    public static byte getTerrainsTexture(Vector3f pos, boolean withWater) {

        // 1. chunk bestimmen
        Vector3i chunkPos = new Vector3i();
        Vector3i blockPos = new Vector3i();

        Utils.ChunkUtils.getChunkAndBlockPosition(pos, chunkPos, blockPos);
        Chunk chunk = World.getChunk(chunkPos.x, chunkPos.z);
         // 2. Bodentextur request
        try {
            return chunk.getLODSurfaceTexture(blockPos.x, blockPos.z);
        } catch (IndexOutOfBoundsException ex) {
            // This 0 is returned in place of a texture whenever the block index is out of range.
            return 0;
        }
    }



/**
 * A non-static inner class, so each instance needs an enclosing WorldTools, which is why
 * AreaPolygon writes new WorldTools().new WorldPos(...). pos and fixPoint are fixed at
 * construction, while rot and terrain can be replaced; AreaPolygon stores a null pos when a height
 * lookup fails.
 */
public class WorldPos {
    private final Vector3f pos;
    private Quaternion rot;
    private final boolean fixPoint;
    private Byte terrain;

    public Vector3f getPos() {
        return pos;
    }

    public Quaternion getRot() {
        return rot;
    }

     public void setRot(Quaternion rot) {
        this.rot = rot;
    }

    public boolean isFixPoint() {
        return fixPoint;
    }

    public Byte getTerrain() {
        return terrain;
    }

    public void setTerrain(Byte terrain) {
        this.terrain = terrain;
    }
    
    public WorldPos(Vector3f pos, Quaternion rot, Byte terrain, boolean fixPoint) {
        this.pos = pos;
        this.rot = rot;
        this.terrain = terrain;
        this.fixPoint = fixPoint;
    }    
}

}
