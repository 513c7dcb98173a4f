/*
 * Ray–triangle picking on indexed meshes: pickTriangle reads one triangle's three vertices from a
 * FloatBuffer of xyz triples through an 8-bit or 16-bit index buffer and passes a base vertex and
 * two edges to rayTriangleDistance. That method returns the distance along the ray to the hit, or
 * NaN for a miss. Degenerate geometry is logged through Logger.log under the tag "Raypicker".
 */
package com.evrodex.math;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import com.evrodex.log.Logger;

public class RayPicker {

	// Distance along the ray to the triangle (vertex v, edges e1 and e2), or NaN if the ray misses it
	private static float rayTriangleDistance(Vector3 origin, Vector3 ray, float vx, float vy, float vz, float e1x, float e1y, float e1z, float e2x, float e2y, float e2z){
		
		Vector3 toVertex = new Vector3(vx,vy,vz);
		Vector3 edge1 = new Vector3(e1x,e1y,e1z);
		Vector3 edge2 = new Vector3(e2x,e2y,e2z);
		toVertex.subtract(origin);
		float t;
		
		// pvec, built from the two edges, is used as the plane normal, so t =
		// (pvec·toVertex)/(pvec·ray) is the ray parameter at which the plane is met.
		Vector3 pvec = Vector3.cross(edge2,edge1);
		
		float det = Vector3.dot(pvec,ray);
		// det is zero when the ray runs parallel to the plane; setting t to 0 makes the final
		// t·dist > 0 test report a miss.
		if (det == 0){ 
			t = 0;
			Logger.log("Raypicker", String.format("pick <%.1f,%.1f,%.1f>x<%.1f,%.1f,%.1f>.<%.1f,%.1f,%.1f>", edge2.x,edge2.y,edge2.z,edge1.x,edge1.y,edge1.z,ray.x,ray.y,ray.z));
		}
		else{
			t = Vector3.dot(pvec,toVertex) / det;
		}
			
		float v1;
		float v2;
		// Solves hit − vertex = v1·edge1 + v2·edge2 in two coordinates by Cramer's rule. my, mx
		// and mz are the 2x2 determinants of the xy, xz and yz projections, and the first nonzero
		// one is used so that no division by zero occurs.
		float my = edge1.y * edge2.x - edge1.x * edge2.y;
		float mx = edge1.z * edge2.x - edge1.x * edge2.z;
		float mz = edge1.y * edge2.z - edge1.z * edge2.y;
		
		if (my != 0){
			v1 = ((-toVertex.y + ray.y*t)*edge2.x - edge2.y*(-toVertex.x + ray.x*t)) / my;
			v2 = ((-toVertex.x + ray.x*t)*edge1.y - edge1.x*(-toVertex.y + ray.y*t)) / my;
		}
		else if (mx != 0){
			v1 = ((-toVertex.z + ray.z*t)*edge2.x - edge2.z*(-toVertex.x + ray.x*t)) / mx;
			v2 = ((-toVertex.x + ray.x*t)*edge1.z - edge1.x*(-toVertex.z + ray.z*t)) / mx;
		}
		else if (mz != 0){
			v1 = ((-toVertex.y + ray.y*t)*edge2.z - edge2.y*(-toVertex.z + ray.z*t)) / mz;
			v2 = ((-toVertex.z + ray.z*t)*edge1.y - edge1.z*(-toVertex.y + ray.y*t)) / mz;
		}
		else{
			v1 = 0;
			v2 = 0;
			// All three determinants are zero only when the edges are parallel; v1 = v2 = 0 then
			// fail the strict tests below.
			Logger.log("Raypicker", "X and Y are invalid");
		}
		
		float dist = ray.length();
		// The tests are strict, so hits exactly on an edge or vertex count as misses. t is
		// measured in units of ray, so multiplying by its length gives the distance, for example t
		// = 3 with a ray of length 2 gives 6; hits behind the origin give NaN.
		if (v1 > 0 && v2 > 0 && (v2+v1)<1 && t*dist > 0) return t*dist;
		else return Float.NaN;
	}
	
	/**
	 * start is the position of the triangle's first index, and each vertex is three floats. The
	 * vertex at start+1 is the base the two edges are measured from. Indices are unsigned, as GL
	 * draws them.
	 */
	public static float pickTriangle(FloatBuffer buffVert, ByteBuffer buffInd, int start, Vector3 rayPoint, Vector3 rayDir){
		// & 0xFF reads each index byte as 0–255 instead of a sign-extended Java byte, and three
		// times the index is the position of its xyz triple. Example: an index byte of 200 puts x
		// at position 600.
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
	 * Same steps as the byte version, but & 0xFFFF maps indices into 0–65535, so a stored short of
	 * -1 reads as vertex 65535.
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
