/*
 * Moves the rider one step on each update call. Each step applies the last velocity, adds held-key
 * input, and checks for falls. It then snaps to or lifts off the current PathSegment, lands from
 * the air, smooths velocity across segment changes, integrates acceleration, and damps and clamps
 * speed. Input flags and the mode are read from GameScreen statics. Falls write GameScreen.state =
 * 2, and landings drive Camera.landed, Camera.alignTo and scoring.
 */
package unnamed;

import java.util.Random;

public final class Snowboarder {

    Point2 position;
    Vector2 acceleration;
    Vector2 velocity;
    /**
     * 0 means riding the surface and 1 means airborne; higher y is farther above the surface.
     */
    byte state;
    /**
     * Time of the last scoring landing; it stays 0 until the first landing with nonzero x speed.
     */
    private long startTime;
    private boolean highJump;

    public Snowboarder(float x, float y, byte b) {
        position = new Point2(x, y);

        // Starts airborne with zero velocity; the air branch of update then adds downward
        // acceleration until the rider meets the surface.
        state = 1;

        acceleration = new Vector2(0.0F, 0.0F);
        velocity = new Vector2(0.0F, 0.0F);

        highJump = false;
        startTime = 0;
    }

    /**
     * Runs on every landing. After a high jump (highJump is set in update), scoring happens only if
     * at least 3000 ms have passed since startTime; otherwise highJump is just cleared.
     */
    private void land(PathSegment seg) {
        // Set before the zero-speed check so the camera sees the landing even when the rider is
        // stopped.
        Camera.landed = true;
        if (velocity.x == 0.0F) {
            return;
        }
        float angle = Camera.alignment(seg);
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }
        if (highJump) {
            if (System.currentTimeMillis() - startTime > 3000L) {
                startTime = System.currentTimeMillis();
                highJump = false;
                Random random = new Random();
                // Steer offset is 5..24 signed by travel direction; e.g. a random magnitude of 47
                // gives 47 % 20 + 5 = 12, which becomes -12 when moving left.
                GameScreen.steerOffset = (Math.abs(random.nextInt()) % 20 + 5) * (velocity.x > 0.0F ? 1 : -1);
                // Both bands show trick 0 and add 10, so any alignment above 0.6 scores, and 0.6
                // or less scores nothing.
                if (angle > 0.8f) {
                    GameScreen.hud.showTrick((byte) 0);
                    GameHud.addScore(10);

                } else if (angle > 0.6f) {
                    GameScreen.hud.showTrick((byte) 0);
                    GameHud.addScore(10);
                }
            } else {
                highJump = false;
            }
        }
    }

    public final void update(PathSegment currentSeg, PathSegment nextSeg) {
        // Position moves by last step's velocity before anything below changes it, so this step's
        // changes take effect on the next call.
        position.x += velocity.x;
        position.y += velocity.y;

        if (currentSeg != null) {
            if (state == 0) {
                // On the surface, input acts along the segment's unit vector with x scaled by
                // 0.75: jump subtracts it and boost adds it.
                float jx = currentSeg.unitVector.x * 0.75F;
                float jy = currentSeg.unitVector.y;
                if (GameScreen.jumpHeld) {
                    velocity.x -= jx;
                    velocity.y -= jy;
                }
                
                if (GameScreen.boostHeld) {
                    velocity.x += jx;
                    velocity.y += jy;
                }
            } else if (state == 1) {
                // In the air, input uses fixed 0.1 steps on both axes, and right or left only
                // nudge y by 0.05.
                float jx = 0.1f;
                float jy = 0.1f;
                if (GameScreen.jumpHeld) {
                    velocity.x -= jx;
                    velocity.y -= jy;
                }
                if (GameScreen.boostHeld) {
                    velocity.x += jx;
                    velocity.y += jy;
                }
                if (GameScreen.rightHeld) {
                    velocity.y += 0.05F;
                }
                if (GameScreen.leftHeld) {
                    velocity.y -= 0.05F;
                }
            }
        }

        // At a drop, where the next segment ends below -100 and the current one starts above 0,
        // being more than 15 under the current surface ends the run.
        if (currentSeg != null && nextSeg != null && nextSeg.end.y < -100.0f) {
            if (currentSeg.start.y > 0.0f) {
                float yLimit = currentSeg.heightAt(position.x);
                if (position.y < yLimit - 15f) {
                    GameScreen.state = 2;
                }
            }
        }
        
        // In continuous mode, falling below y -80 also ends the run.
        if (GameScreen.mode == 0 && position.y < -80.0f) {
            GameScreen.state = 2;
        }
        // Cleared every frame; land sets it again when a landing happens.
        Camera.landed = false;
        if (GameScreen.state != 2 && currentSeg != null) {
            float p = currentSeg.heightAt(position.x);
                   
            if (state == 0) {
                // Keeps the rider from sinking below the segment. Slope acceleration direction
                // depends on the sign of slope and on travel direction.
                if (position.y < p) {
                    position.y = p;
                    if (currentSeg.slope > 0.0F) {
                        if (velocity.x > 0.0F) {
                            acceleration.x = -currentSeg.unitVector.x * 0.2f;
                            acceleration.y = -currentSeg.unitVector.y * 0.4f;
                        }
                        if (velocity.x < 0.0F) {
                            acceleration.x = -currentSeg.unitVector.x * 0.3f;
                            acceleration.y = -currentSeg.unitVector.y * 0.5f;
                        }
                    } else if (currentSeg.slope < 0.0F) {
                        if (velocity.x > 0.0F) {
                            acceleration.x = currentSeg.unitVector.x * 0.2f;
                            acceleration.y = currentSeg.unitVector.y * 0.4f;
                        }
                        if (velocity.x < 0.0F) {
                            acceleration.x = currentSeg.unitVector.x * 0.3f;
                            acceleration.y = currentSeg.unitVector.y * 0.5f;
                        }
                    }
                } else if (position.y > p + 5) {
                    state = 1;
                }
            } else if (state == 1) {
                if (position.y < p) {
                    position.y = p;

                    Vector2 v0 = velocity;
                    Vector2 v1 = currentSeg.vector;
                    Vector2 vNormal = currentSeg.normalVector;
                    
                    // The cross-product sign sets the direction in which the velocity is rotated.
                    double d = Vector2.cross(v0, v1);
                    int sign = (d >= 0.0D) ? 1 : -1;
                    
                    double ang0 = Vector2.cross(v0, vNormal);
                    // A non-positive ang0 is remapped to pi + 2 * ang0, e.g. -0.3 becomes about
                    // 2.54.
                    if (ang0 <= 0.0D) {
                        ang0 = 3.141592502593994 + ang0 * 2.0;
                    }
           
                    // Landing check: rotate the velocity relative to the slope
                    Vector2 rotated = Vector2.rotate(v0, ang0 * sign);
                    
                    // A small rotated y counts as a clean landing. y velocity becomes -1 on sloped
                    // segments, and the rider switches to state 0.
                    if (Math.abs(rotated.y) < 0.8f) {
                        if (currentSeg.slope > 0.0F) {
                            acceleration.y = -currentSeg.unitVector.y * 0.1f;
                            velocity.y = -1.0f;
                        } else if (currentSeg.slope < 0.0F) {
                            acceleration.y = currentSeg.unitVector.y * 0.1f;
                            velocity.y = -1.0f;
                        }
                        
                        land(currentSeg);
                        state = 0;
                        Camera.alignTo(currentSeg);
                        
                    } else if (acceleration.y < 0.2f && velocity.y < 0.2f && currentSeg.slope != 0.0F) {
                        if (currentSeg.slope > 0.0F) {
                            acceleration.y = -currentSeg.unitVector.y * 0.1f;
                            velocity.y = -1.0f;
                        } else if (currentSeg.slope < 0.0F) {
                            acceleration.y = currentSeg.unitVector.y * 0.1f;
                            velocity.y = -1.0f;
                        }
                        land(currentSeg);
                        Camera.alignTo(currentSeg);
                        state = 0;
                    } else {

                        // The remaining case is a bounce: x speed drops 5%, y becomes a fifth of
                        // the rotated y, and the rider stays airborne.
                        velocity.x *= 0.95f;
                        velocity.y = rotated.y * 0.2f;
                        
                        land(currentSeg);
                        Camera.alignTo(currentSeg);
                    }
                } else {
                    // Above the surface in the air, acceleration.y is set to -0.5 to pull the
                    // rider down.
                    acceleration.y = -0.5f;
                }
            }
        }

        // On the surface at a segment change, the listed slope pairs realign velocity.y to the
        // next segment and zero acceleration.y. Moving right, these include downslope to flat,
        // flat to upslope, an upslope steepening by more than 0.01, and a downslope easing by more
        // than 0.32. Moving left, the mirrored pairs apply.
        if (currentSeg != nextSeg && nextSeg != null && state == 0) {
            if (velocity.x > 0.0F) {
                if (nextSeg.slope == 0.0F && currentSeg.slope < 0.0F 
                        || nextSeg.slope > 0.0F && currentSeg.slope == 0.0F 
                        || nextSeg.slope > 0.0F && currentSeg.slope < 0.0F
                        || nextSeg.slope > 0.0F && currentSeg.slope > 0.0F
                        && (nextSeg.slope - currentSeg.slope > 0.01F)
                        || nextSeg.slope < 0.0F && currentSeg.slope < 0.0F
                        && Math.abs(currentSeg.slope) - Math.abs(nextSeg.slope) > 0.32F) {
                    if (nextSeg.slope > 0.0F) {
                        // y speed follows the next segment at the current x speed; unit vector
                        // (0.8, 0.6) with x velocity 4 gives 0.6 * 4 / 0.8 = 3.
                        velocity.y = (nextSeg.unitVector.y * Math.abs(velocity.x)) / Math.abs(nextSeg.unitVector.x);
                        acceleration.y = 0.0F;
                    } else {
                        velocity.y = (-nextSeg.unitVector.y * Math.abs(velocity.x)) / Math.abs(nextSeg.unitVector.x);
                        acceleration.y = 0.0F;
                    }
                }
            } else if (velocity.x < 0.0F && (nextSeg.slope == 0.0F && currentSeg.slope > 0.0F
                    || currentSeg.slope == 0.0F && nextSeg.slope < 0.0F 
                    || nextSeg.slope < 0.0F && currentSeg.slope < 0.0F 
                    && (Math.abs(nextSeg.slope) - Math.abs(currentSeg.slope) > 0.01F)
                    || nextSeg.slope < 0.0F && currentSeg.slope > 0.0F
                    || nextSeg.slope > 0.0F && currentSeg.slope > 0.0F
                    && (Math.abs(currentSeg.slope) - Math.abs(nextSeg.slope) > 0.32F))) {
                if (nextSeg.slope > 0.0F) {
                    velocity.y = (nextSeg.unitVector.y * Math.abs(velocity.x)) / Math.abs(nextSeg.unitVector.x);
                    acceleration.y = 0.0F;
                } else {
                    velocity.y = (-nextSeg.unitVector.y * Math.abs(velocity.x)) / Math.abs(nextSeg.unitVector.x);
                    acceleration.y = 0.0F;
                }
            }
        }

        velocity.x += acceleration.x;
        velocity.y += acceleration.y;

        // y velocity and acceleration decay 1% per step. x is damped only while negative, losing
        // 10% per step.
        velocity.y *= 0.99F;
        acceleration.y *= 0.99F;

        if (velocity.x < 0.0F) {
            velocity.x *= 0.9F;
        }
        if (acceleration.x < 0.0F) {
            acceleration.x *= 0.9F;
        }

        // Speed is clamped to plus or minus 30 on y and plus or minus 20 on x.
        if (velocity.y > 30.0F) {
            velocity.y = 30F;
        }
        if (velocity.y < -30.0F) {
            velocity.y = -30F;
        }
       
        if (velocity.x > 20.0F) {
            velocity.x = 20F;
        }
        if (velocity.x < -20.0F) {
            velocity.x = -20F;
        }
        // Being more than 50 above the segment marks a high jump, which the next landing consumes
        // in land.
        if (state == 1 && currentSeg != null) {
            float lim = 50F;
            if (position.y > currentSeg.heightAt(position.x) + lim) {
                highJump = true;
            }
        }
        
        // A pending tap adds 3 to y velocity and 2 to y acceleration; on the surface, y velocity
        // is also raised to at least 3.
        if (GameScreen.tapPending) {
            velocity.y += 3f;
            acceleration.y += 2f;
            if (state == 0) {
                if (velocity.y < 3.0f) velocity.y = 3f;
            }            
        }
    }
}
