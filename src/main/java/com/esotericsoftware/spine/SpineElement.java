/*
 * Wraps a Spine skeleton, its animation state and its texture atlas as one drawable unit, built
 * only through the static loadElement factories. setAnimation and addAnimation drive the state and
 * remember the last animation name for restart. paint and update advance the state by a time step,
 * apply it to the skeleton and recompute world transforms. paint then hands the skeleton and
 * replaceMap, the named RenderReplay callbacks registered through addReplay, to Graphics.draw. Y
 * positions pass through GCanvas.g.getY, while X is used as given.
 */
package com.esotericsoftware.spine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.OrderedMap;
import com.dralatec.pub.GCanvas;

import st.Graphics;

public class SpineElement
{

  /**
   * Callback stored in replaceMap under a name. The map is passed to Graphics.draw together with
   * the skeleton on each paint.
   */
  public interface RenderReplay
  {
    public void draw(float x, float y);
  }

  private String animationName;
  public TextureAtlas atlas;
  public Skeleton skeleton;
  SkeletonData skeletonData;
  public AnimationState state;

  OrderedMap<String, RenderReplay> replaceMap = new OrderedMap<String, RenderReplay>();

  /**
   * Loads the atlas from spine/<name>.atlas and the skeleton data from spine/json/<name>.json as
   * libGDX internal files. It then builds the animation state and a skeleton placed at (400, 240),
   * with world transforms computed so it can be drawn before any update.
   */
  private void initSpine(String jsonString, String atlaString)
  {
    String atlasPath = "spine/" + atlaString;
    String jsonPath = "spine/json/" + jsonString;

    atlas = new TextureAtlas(Gdx.files.internal(atlasPath + ".atlas"));
    SkeletonJson json = new SkeletonJson(atlas);

    SkeletonData skeletonData = json.readSkeletonData(Gdx.files.internal(jsonPath + ".json"));


    AnimationStateData stateData = new AnimationStateData(skeletonData);

    state = new AnimationState(stateData);
    skeleton = new Skeleton(skeletonData);
    skeleton.setX(400);
    skeleton.setY(240);
    skeleton.updateWorldTransform();
  }

  /**
   * Performs the same setup, but takes a caller-supplied atlas, so several elements can share one.
   */
  private void initSpine(String jsonString, TextureAtlas atlae)
  {
    String jsonPath = "spine/json/" + jsonString;
    atlas = atlae;
    SkeletonJson json = new SkeletonJson(atlas);

    SkeletonData skeletonData = json.readSkeletonData(Gdx.files.internal(jsonPath + ".json"));


    AnimationStateData stateData = new AnimationStateData(skeletonData);

    state = new AnimationState(stateData);
    skeleton = new Skeleton(skeletonData);
    skeleton.setX(400);
    skeleton.setY(240);
    skeleton.updateWorldTransform();
  }

  public Animation getAnimation()
  {
    return state.getAnimation();
  }

  public void setX(float x)
  {
    skeleton.setX(x);
  }

  /**
   * Y goes through GCanvas.g.getY before reaching the skeleton, unlike setX, so getY returns the
   * converted value rather than the one passed in.
   */
  public void setY(float y)
  {
    skeleton.setY(GCanvas.g.getY((int)y));
  }

  public float getX()
  {
    return skeleton.getX();
  }

  public float getY()
  {
    return skeleton.getY();
  }

  public boolean isComplete()
  {
    return state.isComplete();
  }

  /**
   * Replays the last name given to setAnimation or addAnimation without looping. Before either has
   * been called, that name is null.
   */
  public void restart()
  {
    state.clearAnimation();
    state.setAnimation(animationName, false);
  }

  public void restart(boolean loop)
  {
    state.clearAnimation();
    state.setAnimation(animationName, loop);
  }

  public void setAnimation(String animationName, boolean loop)
  {
    state.clearAnimation();
    state.setAnimation(animationName, loop);
    this.animationName = animationName;
  }

  /**
   * Queues after the current entry instead of clearing it. The stored name becomes the queued one,
   * so restart replays it.
   */
  public void addAnimation(String animationName, boolean loop)
  {
    state.addAnimation(animationName, loop);
    this.animationName = animationName;
  }


  public void paint(Graphics g)
  {
    // The order matters: advance the state by the frame delta in seconds, apply it to the bones,
    // then compute world transforms before drawing.
    state.update(Gdx.graphics.getDeltaTime());
    state.apply(skeleton);
    skeleton.updateWorldTransform();
    g.draw(skeleton, replaceMap);
  }

  public void paint(Graphics g, float x, float y)
  {
    setX(x);
    setY(y);
    state.update(Gdx.graphics.getDeltaTime());
    state.apply(skeleton);
    skeleton.updateWorldTransform();
    g.draw(skeleton, replaceMap);
  }

  public void paintNoUpdate(Graphics g, int x, int y)
  {
    setX(x);
    setY(y);
    g.draw(skeleton, replaceMap);
  }

  public void update()
  {
    state.update(Gdx.graphics.getDeltaTime());
    state.apply(skeleton);
    skeleton.updateWorldTransform();
  }

  public void update(float delta)
  {
    state.update(delta);
    state.apply(skeleton);
    skeleton.updateWorldTransform();
  }

  public static SpineElement loadElement(String jsonString, String atlaString)
  {
    SpineElement seElement = new SpineElement();
    seElement.initSpine(jsonString, atlaString);
    return seElement;
  }

  public static SpineElement loadElement(String jsonString, TextureAtlas atlaE)
  {
    SpineElement seElement = new SpineElement();
    seElement.initSpine(jsonString, atlaE);
    return seElement;
  }

  public void addReplay(String name, RenderReplay render)
  {
    replaceMap.put(name, render);
  }
}
