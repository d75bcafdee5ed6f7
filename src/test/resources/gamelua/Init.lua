function GetFileList()
	return {"lua/Main.lua"}, 1
end
