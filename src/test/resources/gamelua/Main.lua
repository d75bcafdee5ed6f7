-- The caller's game: prints what reaches it. It has no TouchMove, so GameLua prints that error.
Interface = {}
function Interface.Init()
	local pic = IMAGE.NewFileImage(Picture)
	local text = IMAGE.NewStringImage("Lua", 20, 0xffffff)
	print("init", CanvasWidth, CanvasHeight, IMAGE.GetImageSize(pic))
	print("text", IMAGE.GetImageSize(text))
	IMAGE.DeleteImage(pic)
	IMAGE.DeleteImage(text)
	-- A deleted image draws nothing, measures 0 by 0, and a second delete does nothing.
	IMAGE.DrawZoomImage(pic, 10, 10, 2, 0, 0)
	IMAGE.DrawRectImage(pic, 10, 10, 20, 20, 0, 0)
	IMAGE.DeleteImage(pic)
	print("deleted", IMAGE.GetImageSize(pic))
end
function Interface.Update() print("update") end
function Interface.TouchDown(x, y) print("down", x, y) end
function Interface.TouchUp(x, y) print("up", x, y) end
function Interface.Release() print("release") end
