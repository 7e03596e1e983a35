import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;

/**
 * m_ndx must equal the mine's index in Seafox.m_magneticMine. Update uses it to pick a target
 * offset and to skip itself in the chain reaction. An explosion lasts 500 ms in both Update and
 * Draw.
 */
class MagneticMine {
	// This class holds all of the magnetic mine information.
	public static Image m_imageMine;   // appearance of mine
	public static double m_dMineRadius;
	public static final int MAX_MINES= 3;   // maximum number of magnetic mines to exist
	public static int m_nMineLimit;     // magnetic mine availability
	public static int m_nActiveMines; // # of mines in water
	static final int MIN_LAUNCH_INTERVAL= 10000;
	static final int MAX_LAUNCH_INTERVAL= 15000;
	static final double VELOCITY= 5.0;   // pixels per second when magnetic mine follows player
	static final int BLINK_PERIOD= 2000;   // milliseconds per blink cycle
	static final double LAUNCH_X= 12.0;
	static final double LAUNCH_Y= 10.0;
	static final double MIN_BLAST_RADIUS= 10.0;
	static final double MAX_BLAST_RADIUS= 25.0;
	public int m_ndx;  // index of this magnetic mine in the array
	public int m_nStatus;
	public static final int INACTIVE= 0;   // non-existent
	public static final int NORMAL= 1;     // following player
	static final int EXPLODING= 2;      // exploding
	// we use double-precision coordinates for purposes of smooth movement
	long m_lTimeStatusUpdated;  // latest time status updated
	long m_lTimeCoordsUpdated;  // latest time coordinates updated
	double m_dX, m_dY;    // coordinates of upper left corner of mine image

	public void Draw(Graphics gc) {
		// draw mine at stored coordinates in caller-supplied Graphics context
		if (m_nStatus==INACTIVE) return;
		if (m_nStatus==NORMAL) {
			int nX= (int) m_dX;   // upper left corner of mine image
			int nY= (int) m_dY;
			int nRadius= (int) m_dMineRadius;
			// draw mine image and then draw blinking glow squares around it
			gc.drawImage(m_imageMine, nX, nY, null);
			// b ranges 0.25-1 sinusoidally over each blink period
			double b= 0.25+Math.sin(Math.PI* ((int) (Seafox.m_lLatestTime- m_lTimeStatusUpdated)% BLINK_PERIOD/(double) BLINK_PERIOD))*0.75;
			Color clrGlow= new Color(0.5f, (float) b, (float) (b/2));  // r, g, b balance of glow color values
			gc.setColor(clrGlow);
			// The four 3x3 squares mark the top, left, right and bottom midpoints of the 2r box.
			// The -1 and -2 center each square on its point.
			gc.fillRect(nX+nRadius-1, nY, 3, 3);
			gc.fillRect(nX, nY+nRadius-1, 3, 3);
			gc.fillRect(nX+ 2*nRadius-2, nY+nRadius-1, 3, 3);
			gc.fillRect(nX+nRadius-1, nY+ 2*nRadius-2, 3, 3);
			return;
		}
		if (m_nStatus==EXPLODING) {  // show blast image
			// Picks frame 0 to 3 in 125 ms steps over the 500 ms blast. At 300 ms, 300*4/500 = 2.
			Image imageBlast= DepthCharge.m_imageBlast[ (int) (Seafox.m_lLatestTime- m_lTimeStatusUpdated)*4/500];
			// The blast is centered on the mine's center, not its upper left corner.
			gc.drawImage(imageBlast, (int) (m_dX+m_dMineRadius)-imageBlast.getWidth(null)/2, (int) (m_dY+m_dMineRadius)-imageBlast.getHeight(null)/2, null);
			return;
		}
	}

	/*
	 * Mine Launching:  launch mine at an offset from the given enemy sub's position.
	 */
	public void Launch(EnemySub enemySub) {
		m_nStatus= NORMAL;
		m_lTimeStatusUpdated= m_lTimeCoordsUpdated= Seafox.m_lLatestTime;
		m_dX= enemySub.m_dX+ LAUNCH_X;  // bring magnetic mine out from submarine
		m_dY= enemySub.m_dY+ LAUNCH_Y;  // launch from relative coordinates
		// m_nActiveMines is decreased only when an explosion ends in Update, so each Launch is
		// balanced by one explosion.
		m_nActiveMines++;
	}

	public boolean CollisionAnalysis(double dX, double dY, double dRadius) {
		// a circle at dX, dY collides with mine if the distance between the centers is not greater than
		// the sum of the two radii; the X and Y differences are tested first to
		// avoid an unnecessary square root
		if (m_nStatus==NORMAL) {
			// Only a NORMAL mine responds, and touching circles count as a hit. A hit changes the
			// status, so the mine explodes at most once.
			double dxMine= m_dX+ m_dMineRadius;  // use center coordinates of mine
			double dyMine= m_dY+ m_dMineRadius;
			double dadx= Math.abs(dxMine- dX);
			double dady= Math.abs(dyMine- dY);
			double dRad= dRadius+ m_dMineRadius;  // sum of radii
			if (dadx>dRad) return false;  // reject when either difference is too large
			if (dady>dRad) return false;
			double dDistance= Math.sqrt(dadx*dadx+ dady*dady);
			if (dDistance>dRad) return false;
			// mine has been hit and explodes
			m_nStatus= EXPLODING;
			m_lTimeStatusUpdated= Seafox.m_lLatestTime;
			Seafox.m_bPlayBigExplosion= true;
			return true;
		}
		return false;  // no collision
	}

	/**
	 * Only an EXPLODING mine reports a hit, and this test never changes the mine's state.
	 */
	public boolean CollisionAnalysis(double dLeft, double dTop, double dRight, double dBottom) {
		// an exploding mine's blast circle collides with the given rectangle
		if (m_nStatus==EXPLODING) {
			// blast radius grows from minimum to maximum over the blast time
			double dBlastRadius= MIN_BLAST_RADIUS+ (MAX_BLAST_RADIUS- MIN_BLAST_RADIUS) * (Seafox.m_lLatestTime- m_lTimeStatusUpdated)/500.0;
			// use center coordinates of mine
			double dxMine= m_dX+ m_dMineRadius;
			double dyMine= m_dY+ m_dMineRadius;
			// first case, eliminate situation that cannot be colliding
			if (dRight<=dxMine- dBlastRadius) return false;  // rectangle left of blast
			if (dLeft>=dxMine+ dBlastRadius) return false;   // rectangle right of blast
			if (dTop>=dyMine+ dBlastRadius) return false;     // rectangle below blast
			if (dBottom<=dyMine- dBlastRadius) return false; // rectangle above blast
			// construct a chord at the rectangle edge nearer to the center, or the diameter
			// where the rectangle spans the center
			double dChordDepth;
			if (dTop<=dyMine && dBottom>=dyMine) {   // if rectangle spans the circle center
				dChordDepth= 0.0;                     // chord is the diameter
			} else if (Math.abs(dyMine-dBottom)<Math.abs(dyMine-dTop)) {   // if circle center is nearest to bottom
				dChordDepth= Math.abs(dyMine- dBottom);           // chord depth from bottom
			} else {
				dChordDepth= Math.abs(dyMine- dTop);  // chord depth from top
			}
			// r*sin(acos(d/r)) is the half chord sqrt(r*r - d*d). Example: r = 20 and d = 12 give
			// a half chord of 16.
			double dAngle= Math.acos(dChordDepth/dBlastRadius);   // angle between circle radius and chord
			double dHalfChord= dBlastRadius* Math.sin(dAngle);       // half length of chord
			// the rectangle collides if it overlaps the chord horizontally
			if (dRight>=dxMine- dHalfChord) {
				if (dLeft<=dxMine+ dHalfChord) {
					return true;   // the operand cross-section passes through the chord
				}
			}
		}
		return false; // no collision
	}

	public void Update() {
		// move mine towards player, and spread blast to other mines and depth charges
		if (m_nStatus==INACTIVE) return;
		if (m_nStatus==NORMAL) {
			// find the target coordinates for this magnetic mine to pursue, 10 pixels below
			// the player vertically and at an offset along the player depending on the mine's index
			double dXendpoint= 0.0;
			double dYendpoint= Player.m_dY+ LAUNCH_Y;
			double dXcenter= m_dX+ m_dMineRadius;  // center coordinates of mine
			double dYcenter= m_dY+ m_dMineRadius;
			// Indexes 0, 1 and 2 aim 10, 30 and 50 pixels right of the player so the mines do not
			// pile onto one point. Any other index aims at x = 0.
			switch (m_ndx) {
				case 0:
					dXendpoint= Player.m_dX+ 10.0;
					break;
				case 1:
					dXendpoint= Player.m_dX+ 30.0;
					break;
				case 2:
					dXendpoint= Player.m_dX+ 50.0;
					break;
			}
			// move at constant velocity towards the target
			double dXvelocity= 0.0;
			double dYvelocity= 0.0;
			// Each axis moves at a fixed 5 pixels per second toward the target, so diagonal travel
			// is about 7.07 pixels per second. An axis already on target stays still.
			if (dXendpoint- dXcenter< 0) dXvelocity= -VELOCITY;
			if (dXendpoint- dXcenter> 0) dXvelocity= VELOCITY;
			if (dYendpoint- dYcenter< 0) dYvelocity= -VELOCITY;
			if (dYendpoint- dYcenter> 0) dYvelocity= VELOCITY;
			// Movement is incremental from the last coordinate update, so m_lTimeCoordsUpdated
			// must be refreshed after every move.
			double dSeconds= (Seafox.m_lLatestTime- m_lTimeCoordsUpdated)/1000.0;  // seconds since last move
			double dYcoordinatechange= dYvelocity* dSeconds;
			double dXcoordinatechange= dXvelocity* dSeconds;
			m_dX+= dXcoordinatechange;
			m_dY+= dYcoordinatechange;
			// new coordinates updated again
			m_lTimeCoordsUpdated= Seafox.m_lLatestTime;
			return;
		}
		if (m_nStatus==EXPLODING) {  // return to INACTIVE status after specified time
			if (Seafox.m_lLatestTime- m_lTimeStatusUpdated>= 500) {
				m_nStatus= INACTIVE;
				m_lTimeStatusUpdated= Seafox.m_lLatestTime;
				m_nActiveMines--;
				return;
			}
			// blast radius grows from minimum to maximum over the blast time
			double dBlastRadius= MIN_BLAST_RADIUS+ (MAX_BLAST_RADIUS- MIN_BLAST_RADIUS) * (Seafox.m_lLatestTime- m_lTimeStatusUpdated)/500.0;
			// Example: 250 ms into the blast, the radius is 10 + 15 * 250/500 = 17.5.
			double dxMine= m_dX+ m_dMineRadius;
			double dyMine= m_dY+ m_dMineRadius;
			for (int ndx= 0; ndx<MagneticMine.MAX_MINES; ndx++) {
				// The growing blast circle detonates any NORMAL mine it touches, spreading a chain
				// reaction. The mine skips its own index.
				if (ndx!=m_ndx) Seafox.m_magneticMine[ndx].CollisionAnalysis(dxMine, dyMine, dBlastRadius);
			}
			for (int ndx= 0; ndx<3; ndx++) {
				// Depth charges receive the same blast circle, and three of them are assumed.
				Seafox.m_depthCharge[ndx].CollisionAnalysis(dxMine, dyMine, dBlastRadius);
			}
		}
		return;
	}

	public boolean Detonate(double dX, double dY) {
		// a point at dX, dY detonates the mine if it lies within the mine's radius;
		// returns true if the mine was detonated
		if (m_nStatus==NORMAL) {
			// the X and Y differences are tested first to avoid an unnecessary square root
			double dxMine= m_dX+ m_dMineRadius;
			double dyMine= m_dY+ m_dMineRadius;
			double dadx= Math.abs(dxMine- dX);
			double dady= Math.abs(dyMine- dY);
			// Cheap per-axis rejections come before the square root.
			if (dadx>m_dMineRadius) return false;
			if (dady>m_dMineRadius) return false;
			if (Math.sqrt(dadx*dadx+ dady*dady)>m_dMineRadius) return false;
			m_nStatus= EXPLODING;   // destroyed by blast
			m_lTimeStatusUpdated= Seafox.m_lLatestTime;
			Seafox.m_bPlayBigExplosion= true;
			return true;
		}
		return false; // mine unaffected
	}

	public boolean Detonate(double dLeft, double dTop, double dRight, double dBottom) {
		// an exploding mine tests the rectangle against its blast; a normal mine is
		// detonated if the rectangle overlaps the mine's circle
		if (m_nStatus==EXPLODING) return CollisionAnalysis(dLeft, dTop, dRight, dBottom);
		if (m_nStatus!=NORMAL) return false;
		// use center coordinates of mine
		double dxMine= m_dX+ m_dMineRadius;
		double dyMine= m_dY+ m_dMineRadius;
		// first case, eliminate situation that cannot be colliding
		if (dRight<=dxMine- m_dMineRadius) return false;  // rectangle left of mine
		if (dLeft>=dxMine+ m_dMineRadius) return false;   // rectangle right of mine
		if (dTop>=dyMine+ m_dMineRadius) return false;     // rectangle below mine
		if (dBottom<=dyMine- m_dMineRadius) return false; // rectangle above mine
		// construct a chord at the rectangle edge nearer to the center, or the diameter
		// where the rectangle spans the center
		double dChordDepth;
		if (dTop<=dyMine && dBottom>=dyMine) {   // if rectangle spans the circle center
			dChordDepth= 0.0;                     // chord is the diameter
		} else if (Math.abs(dyMine-dBottom)<Math.abs(dyMine-dTop)) {   // if circle center is nearest to bottom
			dChordDepth= Math.abs(dyMine- dBottom);           // chord depth from bottom
		} else {
			dChordDepth= Math.abs(dyMine- dTop);  // chord depth from top
		}
		double dAngle= Math.acos(dChordDepth/ m_dMineRadius);   // angle between circle radius and chord
		double dHalfChord= m_dMineRadius* Math.sin(dAngle);       // half length of chord
		// the rectangle collides if it overlaps the chord horizontally
		if (dRight>=dxMine- dHalfChord) {
			if (dLeft<=dxMine+ dHalfChord) {
				// magnetic mine is detonated
				m_nStatus= EXPLODING;
				m_lTimeStatusUpdated= Seafox.m_lLatestTime;
				Seafox.m_bPlayBigExplosion= true;
				return true;  // the operand cross-section passes through the chord
			}
		}
		return false; // no collision
	}
}
