/*
 * Quaternion math for orientation: building rotations from axis-angle, heading/tilt/roll angles or
 * accelerometer and magnetometer readings, combining them by multiplication and slerp, and turning
 * them into a 4x4 float matrix or an angle and axis. Most factories and operations check their
 * result with hasNaN and report through Logger.log under the tag "Quaternion"; some then fall back
 * to the identity, while others only log. The valid flag is sticky: once hasNaN sees a NaN it
 * stays false even after the components are overwritten, so an identity produced by a fallback
 * still reports hasNaN true.
 */
package com.evrodex.math;

import com.evrodex.log.Logger;

/**
 * Quaternion w + xi + yj + zk. Most operations return new instances, but normalize and negate
 * change this one in place.
 */
public class Quaternion {
    public float w;
    public float x;
    public float y;
    public float z;
    
    /**
     * Cleared by hasNaN on the first NaN it sees and never set back to true here; the copy
     * constructor, copy and setRotation copy only the components, so a new object starts valid.
     */
    public boolean valid = true;
    
    /**
     * Equals cos and sin of 45 degrees, so (HALF_SQRT2, ±HALF_SQRT2, 0, 0) is a unit quarter-turn
     * about x.
     */
    private final static float HALF_SQRT2 = (float) (Math.sqrt(2.0) / 2);
    
    public Quaternion() {
    		/* no rotation for the identity */
        this.w = 1.0f;
        this.x = 0.0f;
        this.y = 0.0f;
        this.z = 0.0f;
    }
    
    /**
     * Creates the quaternion <code>a + i*i + j*j + k*k</code>. If any component is NaN,
     * the error is logged and the identity is used instead.
     * 
     *  @param a scalar part
     *  @param i x coefficient
     *  @param j y coefficient
     *  @param k z coefficient
     */
    public Quaternion(final float a, final float i, final float j, final float k) {
        this.w = a;
        this.x = i;
        this.y = j;
        this.z = k;
        // The hasNaN call has already cleared valid, so the identity assigned below still answers
        // true to hasNaN.
        if (hasNaN()){
        	Logger.log("Quaternion", "Error creating from floats " + this.toString());
        	this.w = 1.0f;
            this.x = 0.0f;
            this.y = 0.0f;
            this.z = 0.0f;
        }
    }
    
    public Quaternion(final Quaternion that){
    		this.w = that.w;
    		this.x = that.x;
    		this.y = that.y;
    		this.z = that.z;
    }
    
    /**
     * Half-angle form with the angle in radians: w = cos(angle/2) and (x, y, z) = sin(angle/2)
     * times the axis divided by its length. Example: axis (0, 0, 2) and angle π give length 2, w ≈
     * 0 and z = 1. A zero-length axis gives (cos(angle/2), 0, 0, 0), which has unit length only
     * when that cosine is ±1.
     */
    public Quaternion(final Vector3 axis, final float angle) {
        final double sine = Math.sin(angle * 0.5);
        
        final float axisLength = axis.length();
        this.w = (float) Math.cos(angle * 0.5);
            
        if (axisLength > 0.0f) {
	        x = (float) sine * axis.x / axisLength ;
	        y = (float) sine * axis.y / axisLength ;
	        z = (float) sine * axis.z / axisLength ;
        }
        else{
            x = 0.0f;
            y = 0.0f;
            z = 0.0f;
        }
        
        // Unlike the four-float constructor, a NaN here, for example from a NaN angle, is only
        // logged and the components are kept.
        if (hasNaN()){
        	Logger.log("Quaternion", "Error creating from axis " + axis.toString() + " and angle "+Float.toString(angle) + " equals " + this.toString());
        }
    }
    
    
    /**
     * For unit quaternions this is the cosine of half the angle between the two rotations; slerp
     * uses it to choose the shorter path and the interpolation method.
     */
    public static float dot(Quaternion a, Quaternion b){
		return a.w*b.w+a.x*b.x+a.y*b.y+a.z*b.z;
    }
    
    /**
     * Halves each angle after converting it to radians, negating tilt and roll first, then
     * combines the half-angle sines and cosines into one quaternion. With all three angles zero,
     * every sine is 0 and every cosine is 1, so the result is the identity (1, 0, 0, 0).
     */
    public static Quaternion fromAndroidSensor(float degreesHeading, float degreesTilt, float degreesRoll){
    		float h = (float) Math.toRadians(degreesHeading)/2.0f;
    		float r = (float) Math.toRadians(-degreesTilt)/2.0f;
    		float t = (float) Math.toRadians(-degreesRoll)/2.0f;
    		
    		double ch = Math.cos(h);
    		double cr = Math.cos(r);
    		double ct = Math.cos(t);
    		double sh = Math.sin(h);
    		double sr = Math.sin(r);
    		double st = Math.sin(t);
    		
    		double w = ct * cr * ch + st * sr * sh;
    		double i = ct * sr * ch + st * cr * sh;
    		double j = -ct * cr * sh + st * sr * ch;
    		double k = ch * (cr * st) - sr * ct * sh;
    		
    		Quaternion q =  new Quaternion((float)w,(float)i,(float)j,(float)k);
    		// The four-float constructor has already replaced a NaN result with the identity, but
    		// valid stays false, so this check still fires and logs the input angles.
    		if (q.hasNaN()){
    			Logger.log("Quaternion", String.format("fromAndroidSensor <%.1f,%.1f,%.1f>",degreesHeading,degreesTilt, degreesRoll));
    		}
    		return q;
    }
    
    /**
     * Starts from the tilt-only rotation from fromAccelerometer, then rotates the magnetic reading
     * with it through Vector3.transform. If that result has a horizontal x/y part, it also applies
     * a turn about z built from that part.
     */
    public static Quaternion fromAccelerometerMagnetic(float accelx, float accely, float accelz, float magx, float magy, float magz){
    		Quaternion q = fromAccelerometer(accelx, accely, accelz);
    		
    		Vector3 local = new Vector3(magx, magy, magz).transform(q);
    	
    		double horizontalRadius = Math.sqrt(local.x*local.x + local.y*local.y);
    		
        // Skipped when the transformed field has no x/y part; this also keeps a zero
        // horizontalRadius out of the divisions, and the result is then the tilt alone.
        if (local.x != 0.0f || local.y != 0.0f){        
        		// rotate about z so the magnetic field's horizontal part lines up with y
        		Quaternion qh = new Quaternion(
						(float) Math.sqrt(Math.max((horizontalRadius+local.y)/(2*horizontalRadius),0)),
						0.0f, 
						0.0f, 
						(float) Math.sqrt(Math.max((horizontalRadius-local.y)/(2*horizontalRadius),0))*Math.signum(local.x));
				// qh holds cos(θ/2) and sin(θ/2) from the half-angle identities with cos θ =
				// local.y / horizontalRadius, its sign taken from local.x; Math.max keeps rounding
				// from passing a small negative to sqrt. Example: local (1, 0, z) gives a radius
				// of 1 and qh = (0.707, 0, 0, 0.707), a 90-degree turn about z. qh is the left
				// factor of the product.
				q = Quaternion.multiply(qh,q);
    		}
    	
    		return q;
    }
    
    /**
     * Interpolates from start at alpha 0 to end at alpha 1. Neither branch changes the caller's
     * start or end. The slerp branch does not normalize its result, so that result has unit length
     * only when both inputs do.
     */
    public static Quaternion slerp (final Quaternion start, final Quaternion end, final float alpha) {
        Quaternion target, result;
        double omega, sinom, scale0, scale1;
        
        float cosom = dot(start, end);
        
        if (cosom < 0.0f) {
        	// take the shorter path
        	target = new Quaternion(end);
        	// q and -q are the same rotation, so flipping a copy of end makes the dot non-negative
        	// and makes the path go the short way.
        	target.negate();
            cosom = -1.0f * cosom;
        }
        else {
        	target = end;
        }
        
        // Near cosom 1, sin(omega) approaches zero and the sine weights lose precision, so a
        // linear blend followed by normalize is used instead.
        if (cosom > 0.99f) {
        	// nearly parallel: linear interpolation
            Quaternion lerp = new Quaternion(
            		start.w + (target.w - start.w)*alpha,
            		start.x + (target.x - start.x)*alpha,
            		start.y + (target.y - start.y)*alpha,
            		start.z + (target.z - start.z)*alpha);
            if (lerp.hasNaN()){
            	Logger.log("Quaternion", String.format("LERP <%.1f,%.1f,%.1f,%.1f><%.1f,%.1f,%.1f,%.1f>,%.2f",
            			start.w, start.x, start.y, start.z,
            			target.w, target.x, target.y, target.z,
            			alpha)); 
			}
            // normalize rescales lerp in place and returns it.
            result = lerp.normalize();
        }
        else
        {
            // Uses the weights sin((1-alpha)ω)/sin ω and sin(alpha·ω)/sin ω. Example: start
            // identity, end (0.707, 0, 0, 0.707) and alpha 0.5 give ω = π/4, both weights
            // 0.3827/0.7071, and a result of about (0.924, 0, 0, 0.383), a 45-degree turn about z.
            omega = Math.acos(cosom);
            scale0 = Math.sin((1.0f - alpha) * omega);
            scale1 = Math.sin(alpha * omega);
            sinom = Math.sin(omega);
            if (sinom==0.0){
            		Logger.log("Quaternion", "LERP bypassed");
            		result = new Quaternion(start);
            }
            else {
            	result = new Quaternion(
            			(float) ((start.w * scale0 + target.w * scale1)/sinom),
            			(float) ((start.x * scale0 + target.x * scale1)/sinom),
            			(float) ((start.y * scale0 + target.y * scale1)/sinom),
            			(float) ((scale0 * start.z + scale1 * target.z)/sinom));
            	if (result.hasNaN()){
            		Logger.log("Quaternion", String.format("SLERP <%.1f,%.1f,%.1f,%.1f><%.1f,%.1f,%.1f,%.1f>,%.2f",
            				start.w, start.x, start.y, start.z,
            				target.w, target.x, target.y, target.z,
            				alpha));
            	}
            }
        }
        return result;
	}
	
	/**
	 * Multiplies a by b treated as a pure quaternion (0, b.x, b.y, b.z); these terms are
	 * multiply's formula with b.w = 0.
	 */
	public static Quaternion multiplyVector(Quaternion a, Vector3 b){
		Quaternion result = new Quaternion(
				     - a.x * b.x   -   a.y * b.y   -   a.z * b.z,
				       a.w * b.x + a.y * b.z - a.z * b.y,
				       a.w * b.y - a.x * b.z + a.z * b.x,
				       a.w * b.z + a.x * b.y - a.y * b.x);	
		if (result.hasNaN()){
			Logger.log("Quaternion", String.format("Multiplying q%.4f by v%.4f", a.magnitude(), b.length()));
			result.w = 1.0f;
            result.x = 0.0f;
            result.y = 0.0f;
            result.z = 0.0f;
		}
		return result;
	}
    
	/**
	 * Builds a tilt-only orientation from a gravity reading. When x and z are both zero, the
	 * reading lies on the y axis and the result is a quarter-turn about x whose sign follows y, or
	 * the identity for an all-zero reading; this branch also keeps h = sqrt(x²+z²) away from the
	 * divisor used in the other branch.
	 */
	public static Quaternion fromAccelerometer(float accelx, float accely, float accelz){
		Quaternion q;
		if (accelx == 0.0f && accelz == 0.0f){
			if (accely > 0.0f){
				q = new Quaternion(HALF_SQRT2,HALF_SQRT2,0.0f,0.0f);
			}
			else if (accely < 0.0f){
				q = new Quaternion(HALF_SQRT2,-HALF_SQRT2,0.0f,0.0f);
			}
			else{
				q =  new Quaternion(1.0f,0.0f,0.0f,0.0f);
			}
		}
		else{
			// (cp, cj, 0, 0) is a turn about x with cosine h/g, and (sp, 0, ci, 0) is a turn about
			// y with cosine z/h; w, i, j and k are their product. Example: reading (1, 0, 0) gives
			// cj = 0 and ci = -0.707, so q = (0.707, 0, -0.707, 0), a -90-degree turn about y,
			// while reading (0, 0, 9.8) gives the identity.
			double g = Math.sqrt(accelx*accelx+accely*accely+accelz*accelz);
			double sj = accely < 0.0f ? -1:1;
			double cj = Math.sqrt(Math.max((g - Math.sqrt((accelx*accelx + accelz*accelz))) / (2.0*g),0))*sj;
			double cp = Math.sqrt(Math.max(1 - cj*cj,0));
			double si = accelx > 0.0f ? -1:1;
			double ci = Math.sqrt(Math.max((Math.sqrt((accelx*accelx + accelz*accelz))- accelz) / (2.0*Math.sqrt((accelx*accelx + accelz*accelz))),0))*si;
			double sp = Math.sqrt(Math.max(1 - ci*ci,0));
			
			double w = cp*sp;
			double i = sp*cj;
			double j = cp*ci;
			double k = cj*ci;
			
			q =  new Quaternion((float)w,(float)i,(float)j,(float)k);
			
			if (q.hasNaN()){
				Logger.log("Quaternion", String.format("Accelerometer: <%.2f,%.2f,%.2f>", accelx,accely, accelz));
			}
			
			// Removes the drift from unit length caused by rounding in the square roots.
			q.normalize();
		}
		return q;
	}
	
	/**
     * Multiplies the conjugate of the first quaternion by the second.
     * 
     *  @param a quaternion whose conjugate is the left operand
     *  @param b right operand
     */ 
	public static Quaternion multiplyByConjugate(final Quaternion a, final Quaternion b){
		// For unit quaternions the conjugate is the inverse, so the result is a⁻¹·b.
		Quaternion c = a.conjugate();
		return multiply(c,b);
	}
	
	/**
     * Multiplies the quaternions <code>a</code> and <code>b</code>. If the result
     * contains NaN, the error is logged and the identity is returned.
     * 
     *  @param a left operand
     *  @param b right operand
     */
    public static Quaternion multiply(final Quaternion a, final Quaternion b) {
    
        // This product is not commutative: a = (0, 1, 0, 0) and b = (0, 0, 1, 0) give (0, 0, 0,
        // 1), but swapping them gives (0, 0, 0, -1).
        Quaternion result = new Quaternion(
        		a.w*b.w - a.x*b.x - a.y*b.y - a.z*b.z,
        		a.w*b.x + a.x*b.w + a.y*b.z - a.z*b.y,
        		a.w*b.y - a.x*b.z + a.y*b.w + a.z*b.x,
        		a.w*b.z + a.x*b.y - a.y*b.x + a.z*b.w    
        		);
        if (result.hasNaN()){
        	Logger.log("Quaternion", String.format("Multiplying q%.4f by q%.4f", a.magnitude(), b.magnitude()));
        	result.w = 1.0f;
            result.x = 0.0f;
            result.y = 0.0f;
            result.z = 0.0f;
        }
        return result;
    }

    /**
     * Returns a new quaternion with the same components as this one.
     */
    public Quaternion copy(){
    		// Built through the no-argument constructor, so the copy's valid flag is true even if
    		// this object's flag is false.
    		Quaternion copy = new Quaternion();
    		copy.setRotation(this);
    		return copy;
    }
    
    public void setRotation(Quaternion q){
    	this.w = q.w;
    	this.x = q.x;
    	this.y = q.y;
    	this.z = q.z;
	}
    
    /**
     * Scales in place and returns this, so the call can be chained. A zero quaternion becomes the
     * identity instead of causing a division by zero; a NaN component makes sum NaN, sum > 0 then
     * fails, and the identity is used as well. Example: (2, 0, 0, 0) becomes (1, 0, 0, 0).
     */
    public Quaternion normalize(){
    		float sum = (float) Math.sqrt(w*w+x*x+y*y+z*z);
    		if (sum >0){
	    		this.w /= sum;
	        this.x /= sum;
	        this.y /= sum;
	        this.z /= sum;
    		}else{
    			this.w = 1.0f;
	        this.x = 0.0f;
	        this.y = 0.0f;
	        this.z = 0.0f;
    		}
    		return this;
    }
    
    /**
     * Negates the vector part, which for a unit quaternion is the inverse rotation. A NaN is only
     * logged here, and the constructor then replaces the NaN result with the identity.
     */
    public Quaternion conjugate(){
    		if (this.hasNaN()){
    			Logger.log("Quaternion", String.format("Invalid conjugate <%.1f,%.1f,%.1f,%.1f>", w,x,y,z));
    		}
        return new Quaternion(w, -x, -y, -z);
    }
    
    /**
     * Delegates to copy rather than super.clone, so the clone's valid flag starts true.
     */
    @Override
    public Object clone(){
    	return this.copy();
    }
    
	// Negates all components in place
	public Quaternion negate() {
		// Negating all four components keeps the same rotation, which slerp relies on.
		w = -w;
		x = -x;
		y = -y;
		z = -z;
		return this;
	}
	
	public float magnitude(){
		return (float) Math.sqrt(this.w*this.w + this.x*this.x + this.y*this.y + this.z*this.z);
	}
	
	// Once a NaN has been seen, the quaternion stays marked invalid
	public boolean hasNaN(){
		boolean hasNaN = Float.isNaN(w)| Float.isNaN(x)| Float.isNaN(y)| Float.isNaN(z);
		valid = valid && ! hasNaN;
		// Returns the sticky flag rather than this call's check, so a quaternion repaired after a
		// NaN keeps reporting true.
		return !valid;
	}
	
	/**
	 * Normalizes this object in place before reading its components, so the call changes the
	 * quaternion. The 16 values form a rotation with no translation, listed column by column: the
	 * first four values are the first column of the usual rotation matrix. The identity quaternion
	 * yields the identity matrix.
	 */
	public float[] toMatrix(){
		if (this.hasNaN()) Logger.log("Quaternion", "Error creating matrix from " + this.toString());
		this.normalize();
		// normalize turns NaN components into the identity, but because valid stays false this
		// second message is logged too.
		if (this.hasNaN()) Logger.log("Quaternion", "Error creating matrix after normalization from " + this.toString());
		return new float[]{
				 w*w+x*x-y*y-z*z    ,(x*y+w*z)*2.0f   ,  (x*z-w*y)*2.0f	,0.0f,
				 (x*y-w*z)*2.0f     ,w*w-x*x+y*y-z*z  ,  (y*z+w*x)*2.0f ,0.0f,
				 (x*z+w*y)*2.0f	    ,(y*z-w*x)*2.0f   ,   w*w-x*x-y*y+z*z,0.0f,
				0.0f         		,0.0f        ,  		  0.0f   ,   1.0f
		};
	}
	
	/**
	 * The angle is 2·acos(w), with w clamped to [-1, 1] so that rounding past ±1 cannot produce
	 * NaN. The axis is the vector part divided by its length, which is sin(angle/2) for unit
	 * input. A zero vector part gives a zero axis, and when the vector part is longer than 1, sum
	 * is capped so s is 1. Example: (0.707, 0, 0, 0.707) gives angle π/2 and axis (0, 0, 1).
	 */
	public AngleAxis toAxisAngle(){
		float angle = 
			2 * (float) Math.acos(
				Math.max(Math.min(
					1.0f,
					this.w ),-1.0f));
		if (Float.isNaN(angle)){
			Logger.log("Quaternion", "Error getting angle from " + this.toString() + " -> "+Float.toString(angle));
		}
		float sum = x*x+y*y+z*z;
		float s;
		if (sum == 0) s = 0;
		else s  = 1 / (float) Math.sqrt(Math.min(sum,1f));
		
		Vector3 axis = new Vector3(this.x*s,this.y*s,this.z*s);
		if (Float.isNaN(axis.x) || Float.isNaN(axis.y) || Float.isNaN(axis.z)){
			Logger.log("Quaternion", "Error getting axis from "+this.toString() + " -> "+ axis.toString());
		}
		// Folds angles above π to 2π − angle and scales the axis by -1, so the angle ends up in
		// [0, π]. Example: w = -0.707 and z = 0.707 give 3π/2, which becomes π/2 about (0, 0, -1).
		if (angle > Math.PI){
			axis.scale(-1.0f);
			angle = (float) (2 * Math.PI) - angle;
		}
		// Passes this object rather than a copy, so the AngleAxis shares it.
		return new AngleAxis(this, angle, axis);
	}
	
	@Override
	public String toString(){
		// The bracketed value is the magnitude, which makes non-unit quaternions easy to spot in
		// the logged messages.
		return String.format("<%.3f, %.3f, %.3f, %.3f> [%.4f]", this.w,this.x,this.y,this.z,
					Math.sqrt(this.w*this.w + this.x*this.x + this.y*this.y + this.z*this.z));
	}
	
}
