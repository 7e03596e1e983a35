import java.awt.Graphics;
import java.awt.Image;

/**
 * A torpedo fired straight up from the player ship. If it hits a hospital ship, it bounces back
 * and travels down. m_dX is the horizontal centre, and m_dY is always the leading end: the top
 * while moving up, the bottom while moving down.
 */
class VerticalTorpedo {
    // the game knows these things about Verticaltorpedo objects:
    public static Image m_imageUp; // used while the torpedo is moving up

    public static Image m_imageDown; // used while the
                                        // torpedo is moving down

    public static final int WAKE_IMAGES = 4;

    public static Image[] m_imageUpWake = new Image[WAKE_IMAGES];

    public static Image[] m_imageDownWake = new Image[WAKE_IMAGES];

    public static final int BLAST_IMAGES = 4; // number of blast images for a
                                                // hit

    public static Image[] m_imageBlast = new Image[BLAST_IMAGES];

    public static int m_nBlastWidth; // the game knows this

    public static int m_nBlastHeight; // the game knows this

    int m_nBlastX; // used while a torpedo is blowing up

    int m_nBlastY; // used while a torpedo is blowing up

    long m_lBlastStartTime;

    public static final int BLAST_DURATION = 500; // milliseconds

    public static int m_nTorpedoWidth; // the game knows this

    public static int m_nTorpedoHeight; // the game knows this

    static final double Y_MARGIN = 30.0; // for detecting missed torpedoes

    static final double VELOCITY = 24; // pixels per second

    long m_lStartTime;

    double m_dYstart;

    // fire offsets relative to the player ship:
    static final double X_FIRE_OFFSET = 45.0;

    static final double Y_FIRE_OFFSET = 0.0;

    double m_dX;

    double m_dY;

    int m_nX;

    int m_nY;

    // status of a vertical torpedo;
    public static final int INACTIVE = 0; // the game knows this

    static final int MOVING_UP = 1;

    static final int MOVING_DOWN = 2;

    public static final int EXPLODING = 3;

    public int m_nStatus; // the game knows this

    /**
     * <p>
     * Title: Fire
     * </p>
     * <p>
     * Description: Launches a vertical torpedo upward from the player ship.
     * </p>
     * 
     * @param player
     *            Player: the player ship
     */
    public void Fire(Player player) {
        m_lStartTime = Seafox.m_lLatestTime;
        // The start point is X_FIRE_OFFSET to the right of the player's stored position.
        m_dX = Player.m_dX + X_FIRE_OFFSET;
        m_dYstart = Player.m_dY + Y_FIRE_OFFSET;
        m_dY = m_dYstart;
        m_nStatus = MOVING_UP;
        Seafox.m_bPlayFireTorpedo = true;
    }

    public void Draw(Graphics g) {
        if (m_nStatus == INACTIVE) {
            return;
        }

        if (m_nStatus == MOVING_UP) {
            m_nX = (int) m_dX - m_nTorpedoWidth / 2;
            m_nY = (int) (m_dY + 0.5);
            g.drawImage(m_imageUp, m_nX, m_nY, null);
            int nX = (int) m_dX;
            int nY = (int) m_dY + m_nTorpedoHeight;
            // The mask clears the sign bit, and % 4 then picks one of the four wake frames. The
            // wake is drawn below the tail, with its left edge at m_dX.
            g.drawImage(m_imageUpWake[(Seafox.m_random.nextInt() & 134217727)
                    % WAKE_IMAGES], nX, nY, null);

            return;
        }

        if (m_nStatus == MOVING_DOWN) {
            m_nX = (int) m_dX - m_nTorpedoWidth / 2;
            // Moving down, m_dY is the bottom end, so the image is drawn one height above it.
            m_nY = (int) (m_dY + 0.5) - m_nTorpedoHeight;
            g.drawImage(m_imageDown, m_nX, m_nY, null);
            int nX = (int) m_dX;
            int nY = (int) m_dY - m_nTorpedoHeight - 15;

            g.drawImage(m_imageDownWake[(Seafox.m_random.nextInt() & 134217727)
                    % WAKE_IMAGES], nX, nY, null);
            return;
        }

        if (m_nStatus == EXPLODING) {
            int nIndex = (Seafox.m_random.nextInt() & Integer.MAX_VALUE) % BLAST_IMAGES;
            g.drawImage(m_imageBlast[nIndex], m_nBlastX, m_nBlastY, null);
            return;
        }

    }

    /**
     * <p>
     * Title: CollisionAnalysis
     * </p>
     * <p>
     * Description: Analyzes whether an enemy ship or ammunition has been hit.
     * If so, sets status to EXPLODING.
     * </p>
     * 
     * @param dXleft
     *            double: left X of ammunition rectangle
     * @param dYtop
     *            double: top Y of ammunition rectangle
     * @param dXright
     *            double: right X of ammunition rectangle
     * @param dYbottom
     *            double: bottom Y of ammunition rectangle
     * @return boolean: true if the torpedo was hit, false otherwise
     */
    public boolean CollisionAnalysis(double dXleft, double dYtop,
            double dXright, double dYbottom) {
        double dXA = 0.0, dYA = 0.0, dXB = 0.0, dYB = 0.0;

        switch (m_nStatus) {
        case MOVING_UP:
            // The hit box depends on direction, because m_dY marks the leading end.
            dXA = m_dX - m_nTorpedoWidth / 2.0;
            dXB = m_dX + m_nTorpedoWidth / 2.0;
            dYA = m_dY;
            dYB = m_dY + m_nTorpedoHeight;
            break;

        case MOVING_DOWN:
            dXA = m_dX - m_nTorpedoWidth / 2.0;
            dXB = m_dX + m_nTorpedoWidth / 2.0;
            dYA = m_dY - m_nTorpedoHeight;
            dYB = m_dY;
            break;
        default:
            return false;
        }

        // This is a rectangle overlap test. Edges that only touch still count as a hit.
        if (dXleft > dXB || dXright < dXA || dYtop > dYB || dYbottom < dYA) {
            return false;
        }

        // The blast is centred on the torpedo's leading end.
        m_nBlastX = (int) m_dX - m_nBlastWidth / 2;
        m_nBlastY = (int) m_dY - m_nBlastHeight / 2;
        m_nStatus = EXPLODING;
        m_lBlastStartTime = Seafox.m_lLatestTime;
        Seafox.m_bPlayLittleExplosion = true;

        return true;
    }

    public void Update() {
        if (m_nStatus == INACTIVE) {
            return;
        }

        // did the torpedo hit a destroyer?
        // don't waste precious CPU cycles if it's out of range:
        if ((m_nStatus == MOVING_UP || m_nStatus == MOVING_DOWN)) {
            // The checks here use the position from the previous update, because the new position
            // is computed further down. Destroyers are only tested while the nose is at y 45..55.
            if ((int) m_dY <= Destroyer.Y_WATERLINE && (int) m_dY >= Destroyer.Y_WATERLINE - 10) {
                int i = 0;
                while (true) {
                    // Hits on destroyers and enemy subs remove the torpedo at once, with no blast
                    // of its own. Hits on the package or the dolphin show a small blast instead.
                    if (Seafox.m_destroyer[i].CollisionAnalysis(m_dX, m_dY)) {
                        m_nStatus = INACTIVE;
                        return;
                    }
                    if (++i >= Destroyer.MAX_SHIPS) {
                        break;
                    }
                }
            }

            // did the torpedo hit an enemy sub
            // number of enemy subs is hard-coded for now ...
            for (int i = 0; i < 3; i++) {
                if (Seafox.m_enemySub[i].CollisionAnalysis(m_dX, m_dY)) {
                    m_nStatus = INACTIVE;
                    return;
                }
            }

            // did the torpedo hit the package?
            if (Seafox.m_package.CollisionAnalysis(m_dX, m_dY)) {
                m_nBlastX = (int) m_dX - m_nBlastWidth / 2;
                m_nBlastY = (int) m_dY - m_nBlastHeight / 2;
                m_nStatus = EXPLODING;
                m_lBlastStartTime = Seafox.m_lLatestTime;
                Seafox.m_bPlayLittleExplosion = true;
                return;
            }

            // did the torpedo hit a dolphin?
            if (Seafox.m_dolphin.CollisionAnalysis(m_dX, m_dY)) {
                m_nBlastX = (int) m_dX - m_nBlastWidth / 2;
                m_nBlastY = (int) m_dY - m_nBlastHeight / 2;
                m_nStatus = EXPLODING;
                m_lBlastStartTime = Seafox.m_lLatestTime;
                Seafox.m_bPlayLittleExplosion = true;
                // Hitting the dolphin also launches the killer fish.
                Seafox.m_killerFish.Launch();
                return;
            }
        }

        if (m_nStatus == MOVING_UP) {
            // calculate the position of the vertical torpedo
            m_dY = m_dYstart
                    - VELOCITY * (Seafox.m_lLatestTime - m_lStartTime) / 1000.0;
            // The torpedo is dropped once it is more than Y_MARGIN (30) pixels above the top edge.
            if (m_dY < -Y_MARGIN) {
                m_nStatus = INACTIVE;
                return;
            }

            // has the torpedo hit a hospital ship? it bounces back down
            if ((int) m_dY <= HospitalShip.Y_WATERLINE
                    && (int) m_dY >= HospitalShip.Y_WATERLINE - 10) {
                int i = 0;
                while (true) {
                    if (Seafox.m_hospitalShip[i].CollisionAnalysis(m_dX, m_dY)) {
                        m_nStatus = MOVING_DOWN;
                        // The leading end moves to the old tail so the hit box stays the same for
                        // the descent. For example, with m_dY = 30 and a height of 20, the descent
                        // starts at 50 with a fresh start time.
                        m_dY += m_nTorpedoHeight;
                        m_dYstart = m_dY;
                        m_lStartTime = Seafox.m_lLatestTime;
                        Seafox.m_bPlayClank = true;
                        return;
                    }
                    if (++i >= HospitalShip.SHIPS) {
                        break;
                    }
                }
            }

            // did the torpedo hit a hull?
            if ((int) m_dY <= CapitalShip.Y_WATERLINE
                    && (int) m_dY >= CapitalShip.Y_WATERLINE - 10) {
                int i = 0;
                while (true) {
                    if (Seafox.m_capitalShip[i].CollisionAnalysis(m_dX, m_dY)) {
                        m_nStatus = INACTIVE;
                        return;
                    }
                    if (++i >= CapitalShip.SHIPS) {
                        break;
                    }
                }
            }

            // did the torpedo hit a depth charge?
            double dXleft, dXright, dYbottom;
            dYbottom = m_dY + m_nTorpedoHeight;
            dXleft = m_dX - m_nTorpedoWidth / 2.0;
            dXright = m_dX + m_nTorpedoWidth / 2.0;
            int i = 0;
            while (true) {
                // If a charge detonates at the nose point, the torpedo simply vanishes. Only when
                // it overlaps the torpedo's box does the torpedo show its own blast.
                if (Seafox.m_depthCharge[i].Detonate(m_dX, m_dY)) {
                    m_nStatus = INACTIVE;
                    return;
                }
                if (Seafox.m_depthCharge[i].CollisionAnalysis(dXleft, m_dY,
                        dXright, dYbottom)) {
                    // start the torpedo explosion animation:
                    m_nBlastX = (int) m_dX - m_nBlastWidth / 2;
                    // The blast's top edge lines up with the nose instead of being centred on it.
                    m_nBlastY = (int) m_dY;
                    m_nStatus = EXPLODING;
                    m_lBlastStartTime = Seafox.m_lLatestTime;
                    return;
                }
                if (++i >= 3) {
                    break;
                }
            }

            i = 0;
            while (true) {
                if (Seafox.m_magneticMine[i].Detonate(m_dX, m_dY)) {
                    m_nStatus = INACTIVE;
                    return;
                }
                if (Seafox.m_magneticMine[i].CollisionAnalysis(dXleft, m_dY,
                        dXright, dYbottom)) {
                    // start the torpedo explosion animation:
                    m_nBlastX = (int) m_dX - m_nBlastWidth / 2;
                    m_nBlastY = (int) m_dY;
                    m_nStatus = EXPLODING;
                    m_lBlastStartTime = Seafox.m_lLatestTime;
                    return;
                }
                if (++i >= MagneticMine.MAX_MINES) {
                    break;
                }
            }

            return;
        }

        if (m_nStatus == MOVING_DOWN) {
            // calculate the position of the vertical torpedo
            m_dY = m_dYstart
                    + VELOCITY * (Seafox.m_lLatestTime - m_lStartTime) / 1000.0;
            // The torpedo is dropped once it is more than Y_MARGIN pixels below the bottom of the
            // playfield.
            if (m_dY > Seafox.m_nPlayfieldHeight + Y_MARGIN) {
                m_nStatus = INACTIVE;
                return;
            }

            // did the torpedo hit the player ship?
            if (Seafox.m_player.CollisionAnalysis(m_dX, m_dY)) {
                m_nStatus = INACTIVE;
                return;
            }

            // did the torpedo hit a supply sub?
            if (Seafox.m_supplySub.CollisionAnalysis(m_dX, m_dY)) {
                m_nStatus = INACTIVE;
                return;
            }

            // did the torpedo hit a depth charge?
            double dXleft, dYtop, dXright;
            dYtop = m_dY - m_nTorpedoHeight;
            dXleft = m_dX - m_nTorpedoWidth / 2.0;
            dXright = m_dX + m_nTorpedoWidth / 2.0;
            int i = 0;
            while (true) {
                if (Seafox.m_depthCharge[i].Detonate(m_dX, m_dY)) {
                    m_nStatus = INACTIVE;
                    return;
                }
                if (Seafox.m_depthCharge[i].CollisionAnalysis(dXleft, dYtop,
                        dXright, m_dY)) {
                    // start the torpedo explosion animation:
                    m_nBlastX = (int) m_dX - m_nBlastWidth / 2;
                    // Moving down, dYtop is the tail, so the blast starts there.
                    m_nBlastY = (int) dYtop;
                    m_nStatus = EXPLODING;
                    m_lBlastStartTime = Seafox.m_lLatestTime;
                    return;
                }
                if (++i >= 3) {
                    break;
                }
            }

            i = 0;
            while (true) {
                if (Seafox.m_magneticMine[i].Detonate(m_dX, m_dY)) {
                    m_nStatus = INACTIVE;
                    return;
                }
                if (Seafox.m_magneticMine[i].CollisionAnalysis(dXleft, dYtop,
                        dXright, m_dY)) {
                    m_nBlastX = (int) m_dX - m_nBlastWidth / 2;
                    m_nBlastY = (int) dYtop;
                    m_nStatus = EXPLODING;
                    m_lBlastStartTime = Seafox.m_lLatestTime;
                    return;
                }
                if (++i >= MagneticMine.MAX_MINES) {
                    break;
                }
            }

        }

        if (m_nStatus == EXPLODING) {
            // The torpedo stays EXPLODING for BLAST_DURATION ms after the hit, then frees the
            // slot.
            if ((int) (Seafox.m_lLatestTime - m_lBlastStartTime) >= BLAST_DURATION) {
                m_nStatus = INACTIVE;
            }
            return;
        }
    }
}
