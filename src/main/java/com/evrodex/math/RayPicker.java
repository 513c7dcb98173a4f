package com.evrodex.math;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import com.evrodex.log.Logger;

/**
 * Ray–triangle intersection for picking triangles from indexed vertex buffers.
 */
public class RayPicker {

	// Distance along the ray to the triangle (vertex v1, edges e1 and e2), or NaN if the ray misses it
	private static float rayTriangleDistance(Vector3 origin, Vector3 ray, float v11, float v12, float v13, float e1x, float e1y, float e1z, float e2x, float e2y, float e2z){
		
		Vector3 tv1 = new Vector3(v11,v12,v13);
		Vector3 tv3 = new Vector3(e1x,e1y,e1z);
		Vector3 tv2 = new Vector3(e2x,e2y,e2z);
		tv1.subtract(origin);
		float t;
		
		Vector3 pvec = Vector3.cross(tv2,tv3);
		
		// det is zero when the ray is parallel to the triangle's plane. t is then 0, which fails
		// the final t·dist > 0 test.
		float det = Vector3.dot(pvec,ray);
		if (det == 0){ 
			t = 0;
			Logger.log("Raypicker", String.format("pick <%.1f,%.1f,%.1f>x<%.1f,%.1f,%.1f>.<%.1f,%.1f,%.1f>", tv2.x,tv2.y,tv2.z,tv3.x,tv3.y,tv3.z,ray.x,ray.y,ray.z));
		}
		else{
			t = Vector3.dot(pvec,tv1) / det;
		}
			
		float v1;
		float v2;
		// Edge coordinates v1, v2 are solved in the first plane (xy, xz, then yz) whose edge
		// determinant is nonzero.
		float my = tv3.y * tv2.x - tv3.x * tv2.y;
		float mx = tv3.z * tv2.x - tv3.x * tv2.z;
		float mz = tv3.y * tv2.z - tv3.z * tv2.y;
		
		if (my != 0){
			v1 = ((-tv1.y + ray.y*t)*tv2.x - tv2.y*(-tv1.x + ray.x*t)) / my;
			v2 = ((-tv1.x + ray.x*t)*tv3.y - tv3.x*(-tv1.y + ray.y*t)) / my;
		}
		else if (mx != 0){
			v1 = ((-tv1.z + ray.z*t)*tv2.x - tv2.z*(-tv1.x + ray.x*t)) / mx;
			v2 = ((-tv1.x + ray.x*t)*tv3.z - tv3.x*(-tv1.z + ray.z*t)) / mx;
		}
		else if (mz != 0){
			v1 = ((-tv1.y + ray.y*t)*tv2.z - tv2.y*(-tv1.z + ray.z*t)) / mz;
			v2 = ((-tv1.z + ray.z*t)*tv3.y - tv3.z*(-tv1.y + ray.y*t)) / mz;
		}
		else{
			v1 = 0;
			v2 = 0;
			Logger.log("Raypicker", "X and Y are invalid");
		}
		
		float dist = ray.length();
		// A hit must lie strictly inside the triangle and in front of the origin; edges and
		// vertices count as misses. Scaling t by the ray length means rayDir need not be unit
		// length.
		if (v1 > 0 && v2 > 0 && (v2+v1)<1 && t*dist > 0) return t*dist;
		else return Float.NaN;
	}
	
	/**
	 * start is the position of the triangle's first index, and each vertex is three floats. The
	 * vertex at start+1 is the base the two edges are measured from. Indices are unsigned, as GL
	 * draws them.
	 */
	public static float pickTriangle(FloatBuffer buffVert, ByteBuffer buffInd, int start, Vector3 rayPoint, Vector3 rayDir){
		float o1x = buffVert.get(3*(buffInd.get(start+1) & 0xFF)+0);
		float o1y = buffVert.get(3*(buffInd.get(start+1) & 0xFF)+1);
		float o1z = buffVert.get(3*(buffInd.get(start+1) & 0xFF)+2);
		return rayTriangleDistance(
								   rayPoint,rayDir,
								   o1x,o1y,o1z,
								   buffVert.get(3*(buffInd.get(start+0) & 0xFF)+0)-o1x,
								   buffVert.get(3*(buffInd.get(start+0) & 0xFF)+1)-o1y,
								   buffVert.get(3*(buffInd.get(start+0) & 0xFF)+2)-o1z,
								   buffVert.get(3*(buffInd.get(start+2) & 0xFF)+0)-o1x,
								   buffVert.get(3*(buffInd.get(start+2) & 0xFF)+1)-o1y,
								   buffVert.get(3*(buffInd.get(start+2) & 0xFF)+2)-o1z
								   );
	}
	
	/**
	 * Same as the byte-index overload, for 16-bit indices.
	 */
	public static float pickTriangle(FloatBuffer buffVert, ShortBuffer buffInd, int start, Vector3 rayPoint, Vector3 rayDir){
		float o1x = buffVert.get(3*(buffInd.get(start+1) & 0xFFFF)+0);
		float o1y = buffVert.get(3*(buffInd.get(start+1) & 0xFFFF)+1);
		float o1z = buffVert.get(3*(buffInd.get(start+1) & 0xFFFF)+2);
		return rayTriangleDistance(
								   rayPoint,rayDir,
								   o1x,o1y,o1z,
								   buffVert.get(3*(buffInd.get(start+0) & 0xFFFF)+0)-o1x,
								   buffVert.get(3*(buffInd.get(start+0) & 0xFFFF)+1)-o1y,
								   buffVert.get(3*(buffInd.get(start+0) & 0xFFFF)+2)-o1z,
								   buffVert.get(3*(buffInd.get(start+2) & 0xFFFF)+0)-o1x,
								   buffVert.get(3*(buffInd.get(start+2) & 0xFFFF)+1)-o1y,
								   buffVert.get(3*(buffInd.get(start+2) & 0xFFFF)+2)-o1z
								   );
	}
	
}
