// Stand-in for the game: a render pipeline, which the stand-in renderer only passes along.
package com.mojang.blaze3d.pipeline;

/**
 * Empty here, unlike the game's RenderPipeline, which holds shaders, vertex format and render
 * state.
 */
public class RenderPipeline {
}
