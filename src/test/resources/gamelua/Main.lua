-- The caller's game: prints what reaches it. It has no TouchMove, so GameLua prints that error.
Interface = {}
function Interface.Init()
	local pic = IMAGE.NewFileImage(Picture)
	local text = IMAGE.NewStringImage("Lua", 20, 0xffffff)
	print("init", CanvasWidth, CanvasHeight, IMAGE.GetImageSize(pic))
	print("text", IMAGE.GetImageSize(text))
	IMAGE.DeleteImage(pic)
	IMAGE.DeleteImage(text)
	print("deleted")
end
function Interface.Update() print("update") end
function Interface.TouchDown(x, y) print("down", x, y) end
function Interface.TouchUp(x, y) print("up", x, y) end
function Interface.Release() print("release") end
