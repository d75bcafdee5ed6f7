-- Read first by com.dralatec.lua.GameLua, before LuaImage.registerFunction and the other scripts.

-- LuaImage.registerFunction stores its Java functions here:
-- IMAGE.NewFileImage(path) -> image
-- IMAGE.NewStringImage(text, size, color) -> image
-- IMAGE.DrawZoomImage(image, x, y, zoom, anchor, transform)
-- IMAGE.DrawRectImage(image, x, y, w, h, anchor, transform)
-- IMAGE.GetImageSize(image) -> width, height
-- IMAGE.DeleteImage(image)
IMAGE = {}
