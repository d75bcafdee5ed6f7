/*
 * Extends the libGDX particle effect with helpers that apply one setting to every emitter it
 * holds, plus a draw that renders the emitters without advancing them.
 */
package st;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class Particle extends ParticleEffect {
	public void setContinue(boolean b) {
		int count = getEmitters().size;
		for (int i = 0; i < count; ++i) {
			ParticleEmitter e = getEmitters().get(i);
			e.setContinuous(b);
		}
	}
	
	public String getImagePath() {
		// Reads only the first emitter, so the effect needs at least one emitter.
		return getEmitters().get(0).getImagePath();
	}

	@Override
	public void draw(SpriteBatch spriteBatch) {
		int count = getEmitters().size;
		for (int i = 0; i < count; ++i) {
			// Puts every emitter into attached mode on each draw, overriding any earlier
			// setAttached(false).
			getEmitters().get(i).setAttached(true);
			getEmitters().get(i).draw(spriteBatch);
		}
	}
	
    public void setAdditive(boolean _additive) {
    	int count = getEmitters().size;
		for (int i = 0; i < count; ++i) {
			getEmitters().get(i).setAdditive(_additive);
		}
    }

	public void setAttached(boolean attached) {
		int count = getEmitters().size;
		for (int i = 0; i < count; ++i) {
			getEmitters().get(i).setAttached(attached);
		}
	}

	public void setImage(String path) {
		int count = getEmitters().size;
		for (int i = 0; i < count; ++i) {
			getEmitters().get(i).setImagePath(path);
		}
	}

	public void add(int count) {
		int size = getEmitters().size;
		for (int i = 0; i < size; ++i) {
			// count is added to each emitter, so an effect with three emitters gains three times
			// count particles.
			getEmitters().get(i).addParticles(count);
		}
	}
}
