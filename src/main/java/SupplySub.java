import java.awt.Graphics;
import java.awt.Image;

/**
 * One supply sub that crosses the playfield from left to right. It cycles INACTIVE, then NORMAL,
 * and after a hit goes through EXPLODING back to INACTIVE. m_dY and m_dXrelease are static and
 * shared by every instance.
 */
class SupplySub {
    public static Image m_imageSub;

    public static double m_dImageWidth;

    public static double m_dImageHeight;

    public static double m_dY; // the game knows this

    public double m_dX; // the game knows this

    public static double m_dXrelease; // the game knows this

    double m_dXlaunch;

    static final double VELOCITY = 25.0; // pixels per second

    static final int FREQUENCY = 55000; // milliseconds

    static final int BLAST_TIME = 500; // milliseconds

    public long m_lLaunchTime;

    long m_lTimeHit; // the time when the sub was hit

    boolean m_bReleased;

    // status of supply ship:
    public int m_nStatus; // the game knows this

    public static final int INACTIVE = 0;

    public static final int NORMAL = 1;

    static final int EXPLODING = 2;

    // collision boundaries
    // conning tower:
    static final double CONNING_TOWER_LEFT = 19.0;

    static final double CONNING_TOWER_RIGHT = 31.0;

    static final double CONNING_TOWER_TOP = 0.0;

    static final double CONNING_TOWER_BOTTOM = 8.0;

    // hull:
    static final double HULL_LEFT = 1.0;

    static final double HULL_RIGHT = 57.0;

    static final double HULL_TOP = 8.0;

    static final double HULL_BOTTOM = 20.0;

    public void Draw(Graphics g) {
        if (m_nStatus == INACTIVE) {
            return;
        }

        int nX = (int) (m_dX + 0.5);
        int nY = (int) (m_dY + 0.5);

        g.drawImage(m_imageSub, nX, nY, null);

        if (m_nStatus == EXPLODING) {
            // Masking the sign bit keeps the value non-negative, so % 4 gives an index from 0 to
            // 3. A blast image is picked at random each frame.
            Image imageBlast = CapitalShip.m_imageBlast[(Seafox.m_random
                    .nextInt() & Integer.MAX_VALUE) % CapitalShip.BLAST_IMAGES];
            // This centres the blast image over the sub image. For example, an image 58 wide with
            // a blast 30 wide gives an offset of 14.
            nX = (int) (m_dX + (m_dImageWidth - imageBlast.getWidth(null)) / 2);
            nY = (int) (m_dY + (m_dImageHeight - imageBlast.getHeight(null)) / 2);
            g.drawImage(imageBlast, nX, nY, null);
        }
    }

    /**
     * <p>
     * Title: CollisionAnalysis
     * </p>
     * <p>
     * Description: Analyzes whether any part of the supply sub has been hit. If
     * so, sets status to EXPLODING.
     * </p>
     * 
     * @param dXleft
     *            double: X of the ammunition point
     * @param dYtop
     *            double: Y of the ammunition point
     * @return boolean: true if the sub was hit, false otherwise
     */
    public boolean CollisionAnalysis(double dXleft, double dYtop) {
        if (m_nStatus != NORMAL) {
            return false;
        }

        // A cheap bounding-box test comes first. It rejects points outside the image before the
        // two-rectangle test.
        if (dXleft < m_dX || dXleft > m_dX + m_dImageWidth || dYtop < m_dY
                || dYtop > m_dY + m_dImageHeight) {
            return false;
        }

        // adjust the coordinates to relative:
        dXleft -= m_dX;
        dYtop -= m_dY;

        // Coordinates are relative to the image's top-left corner. && binds tighter than ||, so
        // this reads as "in the tower rectangle, or in the hull rectangle".
        if (dXleft >= CONNING_TOWER_LEFT && dXleft <= CONNING_TOWER_RIGHT
                && dYtop >= CONNING_TOWER_TOP && dYtop <= CONNING_TOWER_BOTTOM
                || dXleft >= HULL_LEFT && dXleft <= HULL_RIGHT && dYtop >= HULL_TOP
                && dYtop <= HULL_BOTTOM) {
            m_nStatus = EXPLODING;
            m_lTimeHit = Seafox.m_lLatestTime;
            Seafox.m_bPlayBigExplosion = true;
            return true;
        }

        return false;
    }

    public void Update() {
        if (m_nStatus == INACTIVE) {
            // A new run starts FREQUENCY ms after the previous launch, not after the sub left or
            // blew up. If that much time has already passed when the blast ends, the relaunch
            // happens on the very next update.
            if ((int) (Seafox.m_lLatestTime - m_lLaunchTime) < FREQUENCY) {
                return;
            }
            m_nStatus = NORMAL;
            m_lLaunchTime = Seafox.m_lLatestTime;
            // Starting one image width left of x = 0 puts the sub just off screen, so it slides
            // in.
            m_dXlaunch = -m_dImageWidth;
            m_dX = m_dXlaunch;
            m_bReleased = false;
            return;
        }

        if (m_nStatus == EXPLODING) {
            if ((int) (Seafox.m_lLatestTime - m_lTimeHit) >= BLAST_TIME) {
                m_nStatus = INACTIVE;
            }
            return;
        }

        // Position comes from the time elapsed since launch, not from per-frame steps, so the
        // frame rate does not change the speed. For example, 2000 ms after launch, x = -width + 25
        // * 2 = -width + 50.
        m_dX = m_dXlaunch + VELOCITY * (Seafox.m_lLatestTime - m_lLaunchTime)
                / 1000.0;
        // The sub leaves once its left edge passes the right edge of the playfield, which means it
        // is fully off screen.
        if (m_dX > Seafox.m_nPlayfieldWidth) {
            m_nStatus = INACTIVE;
            return;
        }

        // m_bReleased makes sure the dolphin is released only once per crossing.
        if (m_dX >= m_dXrelease && !m_bReleased) {
            m_bReleased = true;
            Seafox.m_dolphin.Release(this);
        }

        // did the sub hit a depth charge?
        int i = 0;
        // Both collision rectangles are tested against each of the first 3 depth charges. The
        // first hit ends the update.
        while (true) {
            if (Seafox.m_depthCharge[i].Detonate(m_dX + CONNING_TOWER_LEFT, m_dY
                    + CONNING_TOWER_TOP, m_dX + CONNING_TOWER_RIGHT, m_dY
                    + CONNING_TOWER_BOTTOM)
                    || Seafox.m_depthCharge[i].Detonate(m_dX + HULL_LEFT, m_dY
                            + HULL_TOP, m_dX + HULL_RIGHT, m_dY + HULL_BOTTOM)) {
                m_nStatus = EXPLODING;
                m_lTimeHit = Seafox.m_lLatestTime;
                Seafox.m_bPlayBigExplosion = true;
                return;
            }
            if (++i >= 3) {
                break;
            }
        }

        // did the sub hit a mine?
        i = 0;
        while (true) {
            if (Seafox.m_magneticMine[i].CollisionAnalysis(m_dX
                    + CONNING_TOWER_LEFT, m_dY + CONNING_TOWER_TOP, m_dX
                    + CONNING_TOWER_RIGHT, m_dY + CONNING_TOWER_BOTTOM)
                    || Seafox.m_magneticMine[i].CollisionAnalysis(m_dX + HULL_LEFT,
                            m_dY + HULL_TOP, m_dX + HULL_RIGHT, m_dY + HULL_BOTTOM)) {
                m_nStatus = EXPLODING;
                m_lTimeHit = Seafox.m_lLatestTime;
                Seafox.m_bPlayBigExplosion = true;
                return;
            }
            if (++i >= MagneticMine.MAX_MINES) {
                break;
            }
        }

    }
}
