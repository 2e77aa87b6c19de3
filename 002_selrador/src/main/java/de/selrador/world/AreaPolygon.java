/*
 * Builds an ordered outline of a rectangular Area as a list of terrain-sampled points. Each
 * makePolygon call clears the list, then walks the four corners of the area's horizontal
 * footprint: (minX, maxZ), (maxX, maxZ), (maxX, minZ) and (minX, minZ). Corners are marked as fix
 * points, and the points placed between them are not. The int overload places a fixed number of
 * points on each edge. The float overload spaces points by distance and, where the ground is at or
 * below the area's start y, searches inward for a point at that level. The isLoop flag decides
 * whether the closing edge back to the first corner gets intermediate points.
 */
package de.selrador.world;

import java.util.ArrayList;

import net.risingworld.api.objects.Area;
import net.risingworld.api.utils.Utils;
import net.risingworld.api.utils.Vector3f;

public final class AreaPolygon extends ArrayList<WorldTools.WorldPos> {

    /**
     * Read afresh on every makePolygon call, so the outline follows the area's positions at the
     * time of the call.
     */
    private final Area area;

    public Area getArea() {
        return area;
    }

    /**
     * Defaults to true. When false, the edge from the fourth corner back to the first gets no
     * intermediate points; the first corner is never appended a second time either way.
     */
    boolean isLoop = true;

    public boolean isIsLoop() {
        return isLoop;
    }

    public void setLoop(boolean isLoop) {
        this.isLoop = isLoop;
    }
    
    
    public AreaPolygon(Area area) {
        this.area = area;
    }

    /**
     * Here step is the number of intermediate points on each edge. For step 3 with isLoop true,
     * the list ends with 4 corners plus 4 × 3 points, 16 entries; with isLoop false it ends with
     * 13.
     */
    public void makePolygon(int step) {
        System.out.println("Make Polygon I " + step);
        // Clearing first means repeated calls replace the outline rather than extend it.
        clear();

        // 1. Größenbestimmung dafür
        Vector3f startPos = new Vector3f(Math.min(area.getStartPosition().x, area.getEndPosition().x),Math.min(area.getStartPosition().y, area.getEndPosition().y),Math.min(area.getStartPosition().z, area.getEndPosition().z));
        // startPos and endPos take the per-axis minimum and maximum of the area's two positions,
        // so the corner order below holds whichever way round the area was defined.
        Vector3f endPos = new Vector3f(Math.max(area.getStartPosition().x, area.getEndPosition().x),Math.max(area.getStartPosition().y, area.getEndPosition().y),Math.max(area.getStartPosition().z, area.getEndPosition().z));
        Byte goTexture;

        // Passed as false to every height and texture lookup in this class, unlike the short
        // WorldTools overloads, which pass true.
        boolean withWater = false;
        
        // A step of 0 also enters this branch: every loop runs zero times, so only corners are
        // added, but with the null checks below.
        if (step >= 0) 
        {
            // Interpolation fraction. For step 3, t is 0.25 and the factors t*i are 0.25, 0.5 and
            // 0.75, so the intermediate points run from the edge's first corner to its second.
            float t = 1f / (step + 1);
            System.out.println("T[" + t + "] ");
            
            // (end − start) / 2 + start gives the same midpoint whichever position is larger; in
            // this method it only feeds a printed direction.
            Vector3f mittelPos = area.getEndPosition().subtract(area.getStartPosition()).divideLocal(2f).add(area.getStartPosition());
            System.out.println("Millelpunkt" + mittelPos);

            // The y passed in is only a placeholder, because getTerrainsHeight keeps x and z and
            // replaces y with the surface level.
            Vector3f goPos1 = WorldTools.getTerrainsHeight(new Vector3f(startPos.x, startPos.y, endPos.z), withWater);
            goTexture = WorldTools.getTerrainsTexture(new Vector3f(startPos.x, startPos.y, endPos.z), withWater);
            // The first corner is added before any null check, so it is in the list even when its
            // height lookup returned null.
            add(new WorldTools().new WorldPos(goPos1, null, goTexture, true));

            Vector3f goPos2 = WorldTools.getTerrainsHeight(new Vector3f(endPos.x, startPos.y, endPos.z), withWater);
            goTexture = WorldTools.getTerrainsTexture(new Vector3f(endPos.x, startPos.y, endPos.z), withWater);
            
            // If either of the first two corners has no height, nothing more is added and the list
            // holds only the first corner.
            if (goPos1 != null && goPos2 != null) {
                for (int i = 1; i <= step; i++) {
                    // The point is interpolated in 3D between the corner positions, heights
                    // included; the next lookup then replaces its y with the ground at that x and
                    // z.
                    Vector3f pPos = goPos2.subtract(goPos1).mult(t * i).add(goPos1);
                    System.out.println("Pos1->Pos2 \n\t" + goPos1 + "\n\t" + pPos + "\n\t" + goPos2);
                    Vector3f goToPos = WorldTools.getTerrainsHeight(pPos, withWater);
                    Byte goToTexture = WorldTools.getTerrainsTexture(pPos, withWater);
                    System.out.println("PosCheck " + area.getStartPosition().y + " " + goToPos.y + " " + area.getEndPosition().y);
                    // This check only prints a direction towards the midpoint and does not change
                    // what is added.
                    if (area.getStartPosition().y <= goToPos.y)
                    {
                        System.out.println("Richtung " + mittelPos.subtract(pPos).normalizeLocal());
                        
                    }
                    add(new WorldTools().new WorldPos(goToPos, null, goToTexture, false));
                }
                // goTexture still holds the second corner's texture from before the loop, because
                // the loop writes only goToTexture.
                add(new WorldTools().new WorldPos(goPos2, null, goTexture, true));

                Vector3f goPos3 = WorldTools.getTerrainsHeight(new Vector3f(endPos.x, startPos.y, startPos.z), withWater);
                goTexture = WorldTools.getTerrainsTexture(new Vector3f(endPos.x, startPos.y, startPos.z), withWater);
                // A missing third corner skips this edge's intermediate points, but the third
                // corner is still added below with a null position.
                for (int i = 1; goPos3 != null && i <= step; i++) {
                    Vector3f pPos = goPos3.subtract(goPos2).mult(t * i).add(goPos2);
                    System.out.println("Pos2->Pos3 \n\t" + goPos2 + "\n\t" + pPos + "\n\t" + goPos3);
                    Vector3f goToPos = WorldTools.getTerrainsHeight(pPos, withWater);
                    Byte goToTexture = WorldTools.getTerrainsTexture(pPos, withWater);
                    add(new WorldTools().new WorldPos(goToPos, null, goToTexture, false));
                }
                add(new WorldTools().new WorldPos(goPos3, null, goTexture, true));

                Vector3f goPos4 = WorldTools.getTerrainsHeight(new Vector3f(startPos.x, startPos.y, startPos.z), withWater);
                goTexture = WorldTools.getTerrainsTexture(new Vector3f(startPos.x, startPos.y, startPos.z), withWater);
                // Both ends must have a height for points between the third and fourth corners.
                for (int i = 1; goPos3 != null && goPos4 != null && i <= step; i++) {
                    Vector3f pPos = goPos4.subtract(goPos3).mult(t * i).add(goPos3);
                    System.out.println("Pos3->Pos4 \n\t" + goPos3 + "\n\t" + pPos + "\n\t" + goPos4);
                    Vector3f goToPos = WorldTools.getTerrainsHeight(pPos, withWater);
                    Byte goToTexture = WorldTools.getTerrainsTexture(pPos, withWater);
                    add(new WorldTools().new WorldPos(goToPos, null, goToTexture, false));
                }
                add(new WorldTools().new WorldPos(goPos4, null, goTexture, true));
                
                if(isIsLoop())
                {
                    // Only the points between the fourth and first corner are added here; the
                    // first corner already opens the list.
                    for (int i = 1; goPos4 != null && i <= step; i++) {
                        Vector3f pPos = goPos1.subtract(goPos4).mult(t * i).add(goPos4);
                        System.out.println("Pos4->Pos1 \n\t" + goPos4 + "\n\t" + pPos + "\n\t" + goPos1);
                        Vector3f goToPos = WorldTools.getTerrainsHeight(pPos, withWater);
                        Byte goToTexture = WorldTools.getTerrainsTexture(pPos, withWater);
                        add(new WorldTools().new WorldPos(goToPos, null, goToTexture, false));
                    }
                }
            }            
        } else {
            // A negative step adds the four corners unconditionally, including any whose height
            // lookup returned null.
            Vector3f goPos = null;            
            goPos = WorldTools.getTerrainsHeight(new Vector3f(startPos.x, startPos.y, endPos.z), withWater);
            goTexture = WorldTools.getTerrainsTexture(new Vector3f(startPos.x, startPos.y, endPos.z), withWater);
            add(new WorldTools().new WorldPos(goPos, null, goTexture, true));

            goPos = WorldTools.getTerrainsHeight(new Vector3f(endPos.x, startPos.y, endPos.z), withWater);
            goTexture = WorldTools.getTerrainsTexture(new Vector3f(endPos.x, startPos.y, endPos.z), withWater);
            add(new WorldTools().new WorldPos(goPos, null, goTexture, true));

            goPos = WorldTools.getTerrainsHeight(new Vector3f(endPos.x, startPos.y, startPos.z), withWater);
            goTexture = WorldTools.getTerrainsTexture(new Vector3f(endPos.x, startPos.y, startPos.z), withWater);
            add(new WorldTools().new WorldPos(goPos, null, goTexture, true));

            goPos = WorldTools.getTerrainsHeight(new Vector3f(startPos.x, startPos.y, startPos.z), withWater);
            goTexture = WorldTools.getTerrainsTexture(new Vector3f(startPos.x, startPos.y, startPos.z), withWater);
            add(new WorldTools().new WorldPos(goPos, null, goTexture, true));
        } 
      
    }
    /**
     * Here step is a spacing in world units rather than a count. Each edge gets (int) (dist /
     * step) intermediate points, spaced evenly at dist / (teil + 1), which is never more than
     * step.
     */
    public final void makePolygon(float step) {
        clear();

        // The midpoint is order-independent and is used to choose which way each inward search
        // moves.
        Vector3f mittelPos = area.getEndPosition().subtract(area.getStartPosition()).divideLocal(2f).add(area.getStartPosition());
        System.out.println("Millelpunkt" + mittelPos);

        // 1. Größenbestimmung dafür
        Vector3f startPos = new Vector3f(Math.min(area.getStartPosition().x, area.getEndPosition().x),Math.min(area.getStartPosition().y, area.getEndPosition().y),Math.min(area.getStartPosition().z, area.getEndPosition().z));
        Vector3f endPos = new Vector3f(Math.max(area.getStartPosition().x, area.getEndPosition().x),Math.max(area.getStartPosition().y, area.getEndPosition().y),Math.max(area.getStartPosition().z, area.getEndPosition().z));
        Vector3f goPos;
        Byte goTexture;

        boolean withWater = false;
        // A step of zero or less falls to the corners-only branch, which also avoids dividing by
        // it.
        if (step > 0) 
        {            
            Vector3f goPos1 = WorldTools.getTerrainsHeight(new Vector3f(startPos.x, startPos.y, endPos.z), withWater);
            goTexture = WorldTools.getTerrainsTexture(new Vector3f(startPos.x, startPos.y, endPos.z), withWater);
            add(new WorldTools().new WorldPos(goPos1, null, goTexture, true));

            // The printed marks trace progress on one line: ":" before each corner, "." for a
            // point taken as sampled, "_" for a point found by searching.
            System.out.print(":");
            Vector3f goPos2 = WorldTools.getTerrainsHeight(new Vector3f(endPos.x, startPos.y, endPos.z), withWater);
            goTexture = WorldTools.getTerrainsTexture(new Vector3f(endPos.x, startPos.y, endPos.z), withWater);
            // If the first or second corner has no height, the list holds only the first corner.
            if (goPos1 != null && goPos2 != null) 
            {
                float t, dist, teil, stepFinal;
                // dist is the 3D distance between the sampled corners, so a slope between them
                // raises the point count.
                dist = Utils.MathUtils.distance(goPos1.x, goPos1.y, goPos1.z, goPos2.x, goPos2.y, goPos2.z);
                // Number of intermediate points, truncated. For dist 10 and step 3, teil is 3 and
                // t is 0.25, so points fall 2.5, 5 and 7.5 units from goPos1. stepFinal (about
                // 3.33) is only logged.
                teil = (int) (dist / step);
                stepFinal = dist / teil;
                System.out.println("Dist[" + dist + "] Teil[" + teil + "] Step[" + stepFinal + "]");

                t = (1f / (teil+1)); 
                System.out.println("T[" + t + "] ");
                Vector3f pPos;
                Vector3f goToPos;
                Byte goToTexture;
                // When dist is no more than step the edge gets no intermediate points, even where
                // dist equals step and teil would be 1.
                if (dist > step)
                {
                    for (int i = 1; i <= teil; i++) 
                    {
                        pPos = goPos2.subtract(goPos1).mult(t * i).add(goPos1);
                        goToPos = WorldTools.getTerrainsHeight(pPos, withWater);                        
                        goToTexture = WorldTools.getTerrainsTexture(pPos, withWater);

                        // Ground at or below the area's start y is not used directly; instead the
                        // code walks from this sample towards the midpoint until the ground rises
                        // to that level.
                        if (area.getStartPosition().y >= goToPos.y) 
                        {
                            // calculate néw level
                            Vector3f findStep;
                            // The first edge runs along x at maxZ, so the search moves along z,
                            // with its sign taken from the z of the vector towards the midpoint.
                            if (mittelPos.subtract(pPos).normalizeLocal().z > 0f) {
                                findStep = new Vector3f(0f, 0f, 0.25f);
                            } else {
                                findStep = new Vector3f(0f, 0f, -0.25f);
                            }

                            Vector3f bestPos = null;
                            // Each pass moves 0.25 along findStep and re-reads the ground there.
                            // The loop ends once a point is found, once the ground reaches the
                            // start y, or once z is no longer above minZ; a search that reaches
                            // minZ without finding ground adds nothing for this sample.
                            do {
                                goToPos = WorldTools.getTerrainsHeight(goToPos.add(findStep), withWater);
                                goToTexture = WorldTools.getTerrainsTexture(goToPos, withWater);
                                
                                if (area.getStartPosition().y <= goToPos.y) 
                                {
                                    // The added point is the last position still below the level,
                                    // one step back, with y pinned to the area's start y; for a
                                    // sample at z 40 whose ground rises at z 39.5, it lands at z
                                    // 39.75.
                                    bestPos = new Vector3f(goToPos.subtract(findStep));
                                    bestPos.y = area.getStartPosition().y - 0f;
                                    add(new WorldTools().new WorldPos(bestPos, null, goToTexture, false));
                                    System.out.print("_");
                                }
                            } while ((area.getStartPosition().y > goToPos.y) && (goToPos.z > startPos.z) && bestPos == null);
                        }
                        else
                        {
                            // Ground above the start y is taken as sampled.
                            add(new WorldTools().new WorldPos(goToPos, null, goToTexture, false));
                            System.out.print(".");
                        }  
                    }
                }

                // The second corner follows its edge's points, so the list stays in walking order.
                add(new WorldTools().new WorldPos(goPos2, null, goTexture, true));
                
                System.out.print(":");
                Vector3f goPos3 = WorldTools.getTerrainsHeight(new Vector3f(endPos.x, startPos.y, startPos.z), withWater);
                goTexture = WorldTools.getTerrainsTexture(new Vector3f(endPos.x, startPos.y, startPos.z), withWater);
                // A corner without a height gives its edges no intermediate points.
                dist = goPos3 == null ? 0f : Utils.MathUtils.distance(goPos2.x, goPos2.y, goPos2.z, goPos3.x, goPos3.y, goPos3.z);
                // teil and t are recomputed for each edge, because each edge has its own length.
                teil = (int) (dist / step);
                t = (1f / (teil+1));
                if (dist > step) {
                    for (int i = 1; i <= teil; i++) {
                        pPos = goPos3.subtract(goPos2).mult(t * i).add(goPos2);
                        goToPos = WorldTools.getTerrainsHeight(pPos, withWater);                                          
                        goToTexture = WorldTools.getTerrainsTexture(pPos, withWater);

                        if (area.getStartPosition().y >= goToPos.y) {

                            // calculate néw level
                            Vector3f findStep;
                            // The second edge runs along z at maxX, so this search moves along x
                            // towards the midpoint.
                            if (mittelPos.subtract(pPos).normalizeLocal().x > 0f) {
                                findStep = new Vector3f(0.25f, 0f, 0f);
                            } else {
                                findStep = new Vector3f(-0.25f, 0f, 0f);
                            }
                            Vector3f bestPos = null;
                            // This search stops once x is no longer above minX.
                            do {
                                goToPos = WorldTools.getTerrainsHeight(goToPos.add(findStep), withWater);
                                goToTexture = WorldTools.getTerrainsTexture(goToPos, withWater);
                                
                                if (area.getStartPosition().y <= goToPos.y) {
                                    bestPos = new Vector3f(goToPos.subtract(findStep));
                                    bestPos.y = area.getStartPosition().y - 0f;
                                    add(new WorldTools().new WorldPos(bestPos, null, goToTexture, false));
                                    System.out.print("_");
                                }
                            } while ((area.getStartPosition().y > goToPos.y) && (goToPos.x > startPos.x) && bestPos == null);
                        }                        
                        else
                        {
                            add(new WorldTools().new WorldPos(goToPos, null, goToTexture, false));
                            System.out.print(".");
                        }
                    }
                }
                // The third corner is added even when its lookup returned null.
                add(new WorldTools().new WorldPos(goPos3, null, goTexture, true));

                System.out.print(":");
                Vector3f goPos4 = WorldTools.getTerrainsHeight(new Vector3f(startPos.x, startPos.y, startPos.z), withWater);
                goTexture = WorldTools.getTerrainsTexture(new Vector3f(startPos.x, startPos.y, startPos.z), withWater);
                // A missing third or fourth corner makes dist 0, so this edge gets no intermediate
                // points.
                dist = goPos3 == null || goPos4 == null ? 0f : Utils.MathUtils.distance(goPos3.x, goPos3.y, goPos3.z, goPos4.x, goPos4.y, goPos4.z);
                teil = (int) (dist / step);
                t = (1f / (teil+1));
                if (dist > step) {
                    for (int i = 1; i <= teil; i++) {
                        pPos = goPos4.subtract(goPos3).mult(t * i).add(goPos3);
                        goToPos = WorldTools.getTerrainsHeight(pPos, withWater);                                          
                        goToTexture = WorldTools.getTerrainsTexture(pPos, withWater);

                        if (area.getStartPosition().y >= goToPos.y) {

                            // calculate néw level
                            Vector3f findStep;
                            // The third edge runs along x at minZ, so this search moves along z.
                            if (mittelPos.subtract(pPos).normalizeLocal().z > 0f) {
                                findStep = new Vector3f(0f, 0f, 0.25f);
                            } else {
                                findStep = new Vector3f(0f, 0f, -0.25f);
                            }
                            Vector3f bestPos = null;
                            // This search stops once z is no longer below maxZ.
                            do {
                                goToPos = WorldTools.getTerrainsHeight(goToPos.add(findStep), withWater);
                                goToTexture = WorldTools.getTerrainsTexture(goToPos, withWater);
                                
                                if (area.getStartPosition().y <= goToPos.y) {
                                    bestPos = new Vector3f(goToPos.subtract(findStep));
                                    bestPos.y = area.getStartPosition().y - 0f;
                                    add(new WorldTools().new WorldPos(bestPos, null, goToTexture, false));
                                    System.out.print("_");
                                }
                            } while ((area.getStartPosition().y > goToPos.y) && (goToPos.z < endPos.z) && bestPos == null);
                        }                        
                        else
                        {
                            add(new WorldTools().new WorldPos(goToPos, null, goToTexture, false));
                            System.out.print(".");
                        }
                    }
                }
                

                // The fourth corner is added even when its lookup returned null.
                add(new WorldTools().new WorldPos(goPos4, null, goTexture, true));
                
                System.out.print(":");
                // The closing edge runs along z at minX; its search moves along x and stops once x
                // is no longer below maxX.
                if (isIsLoop()) {
                    dist = goPos4 == null ? 0f : Utils.MathUtils.distance(goPos4.x, goPos4.y, goPos4.z, goPos1.x, goPos1.y, goPos1.z);
                    teil = (int) (dist / step);
                    t = (1f / (teil+1));
                    if (dist > step) {
                        for (int i = 1; i <= teil; i++) {
                            pPos = goPos1.subtract(goPos4).mult(t * i).add(goPos4);
                            goToPos = WorldTools.getTerrainsHeight(pPos, withWater);
                            goToTexture = WorldTools.getTerrainsTexture(pPos, withWater);
                            
                            if (area.getStartPosition().y >= goToPos.y) {
                                // calculate néw level
                                Vector3f findStep;
                                if (mittelPos.subtract(pPos).normalizeLocal().x > 0f) {
                                    findStep = new Vector3f(0.25f, 0f, 0f);
                                } else {
                                    findStep = new Vector3f(-0.25f, 0f, 0f);
                                }
                                Vector3f bestPos = null;
                                do {
                                    goToPos = WorldTools.getTerrainsHeight(goToPos.add(findStep), withWater);
                                    goToTexture = WorldTools.getTerrainsTexture(goToPos, withWater);
                                    
                                    if (area.getStartPosition().y <= goToPos.y) {
                                        bestPos = new Vector3f(goToPos.subtract(findStep));
                                        bestPos.y = area.getStartPosition().y - 0f;
                                        add(new WorldTools().new WorldPos(bestPos, null, goToTexture, false));
                                        System.out.print("_");
                                    }
                                } while ((area.getStartPosition().y > goToPos.y) && (goToPos.x < endPos.x) && bestPos == null);
                            }        

                            else
                            {
                                add(new WorldTools().new WorldPos(goToPos, null, goToTexture, false));                            
                                System.out.print(".");
                            }
                        }
                    }
                    
                }

            }

        } else {
            // A step of zero or less gives just the four corners.
            goPos = WorldTools.getTerrainsHeight(new Vector3f(startPos.x, startPos.y, endPos.z), withWater);
            goTexture = WorldTools.getTerrainsTexture(new Vector3f(startPos.x, startPos.y, endPos.z), withWater);
            add(new WorldTools().new WorldPos(goPos, null, goTexture, true));

            goPos = WorldTools.getTerrainsHeight(new Vector3f(endPos.x, startPos.y, endPos.z), withWater);
            goTexture = WorldTools.getTerrainsTexture(new Vector3f(endPos.x, startPos.y, endPos.z), withWater);
            add(new WorldTools().new WorldPos(goPos, null, goTexture, true));

            goPos = WorldTools.getTerrainsHeight(new Vector3f(endPos.x, startPos.y, startPos.z), withWater);
            goTexture = WorldTools.getTerrainsTexture(new Vector3f(endPos.x, startPos.y, startPos.z), withWater);
            add(new WorldTools().new WorldPos(goPos, null, goTexture, true));

            goPos = WorldTools.getTerrainsHeight(new Vector3f(startPos.x, startPos.y, startPos.z), withWater);
            goTexture = WorldTools.getTerrainsTexture(new Vector3f(startPos.x, startPos.y, startPos.z), withWater);
            add(new WorldTools().new WorldPos(goPos, null, goTexture, true));
        }
        // Ends the line of progress marks printed while the outline was built.
        System.out.println("");
    }
    
}
